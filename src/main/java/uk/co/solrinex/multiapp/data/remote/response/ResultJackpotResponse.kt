/*
 * Links a group and prize id to a result's jackpot amount.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class ResultJackpotResponse(
  val groupId: Int,
  val prizeId: Long,
  val jackpot: Double,
)
