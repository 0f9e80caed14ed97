/*
 * A ticket link whose url is required and whose label may be null.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class TicketResponse(
    val label: String?,
    val url: String
)
