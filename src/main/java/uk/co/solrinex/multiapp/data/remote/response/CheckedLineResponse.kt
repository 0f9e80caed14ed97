/*
 * Result for one checked line, with optional ball lists and win flag.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class CheckedLineResponse(
    val id: Int,
    val name:String,
    val message: String,
    val ballsInt: List<CheckedNumberResponse>?,
    val ballsNonInt: List<CheckedNumberResponse>?,
    val won: Boolean?
)
