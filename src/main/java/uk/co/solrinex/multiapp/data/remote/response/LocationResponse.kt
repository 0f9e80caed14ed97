/*
 * Pairs a numeric country id with its country text.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class LocationResponse(
    val countryId: Long,
    val country: String
)
