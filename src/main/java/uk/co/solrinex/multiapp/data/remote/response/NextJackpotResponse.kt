/*
 * Gives an upcoming jackpot value and currency for one group id.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class NextJackpotResponse(
  val groupId: Int,
  val value: Double,
  val currency: String,
)
