/*
 * Carries one lottery's countdown, results, upcoming jackpots and ticket from a response.
 */
package uk.co.solrinex.multiapp.data.remote.response

import com.google.gson.annotations.SerializedName

data class LotteryResponse(
  val id: Long,
  val drawCountdown: Long,
  val results: List<ResultResponse>? = listOf(),
  val nextJackpots: List<NextJackpotResponse>? = listOf(),
  @SerializedName("tickets")
  val ticket: TicketResponse?,
)
