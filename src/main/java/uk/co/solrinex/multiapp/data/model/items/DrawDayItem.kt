/*
 * Data class for a named draw day with a mutable checked flag.
 */
package uk.co.solrinex.multiapp.data.model.items

data class DrawDayItem(
    val name: String,
    val day: Int,
    var checked: Boolean,
)
