/*
 * Describes one prize of a result, linked by resultId; most amounts and counts may be null.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class PrizeResponse(
  val id: Int,
  val resultId: Long,
  val prizeName: String?,
  val currency: String?,
  val groupId: Int,
  val winners: Int?,
  val amount: Double?,
  val totalAmount: Double?,
  val rollover: Int?,
  val prizeOrder: Int?,
)
