/*
 * One checked number value with an optional flag for whether it matched.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class CheckedNumberResponse (
    val id: Int,
    val value: String,
    val match: Boolean?
)
