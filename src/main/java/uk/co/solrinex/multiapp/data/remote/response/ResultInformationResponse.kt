/*
 * Pairs a numeric id with a decimal value from a result.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class ResultInformationResponse(
  val id: Int,
  val value: Double,
)
