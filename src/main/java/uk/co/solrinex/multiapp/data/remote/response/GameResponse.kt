/*
 * Carries one game entry: an integer mode, a display label and a URL.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class GameResponse(
    val mode: Int,
    val label: String,
    val url: String
)
