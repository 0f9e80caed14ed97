/*
 * Describes one ad placement; every field except position may be null.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class AdResponse(
    val position: String,
    val url: String?,
    val source: String?,
    val mode: Int?,
    val time: Int?,
    val visits: Int?,
    val skipLabel: String?,
    val skipDelay: Int?
)
