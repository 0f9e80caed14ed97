/*
 * Holds a reminder's id with a day number and a time string.
 */
package uk.co.solrinex.multiapp.data.model.items

data class ReminderItem(val id: Long, val day: Int, val time: String)
