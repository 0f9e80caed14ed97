/*
 * Groups a list of draws under the id of the lottery they belong to.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class DrawResponseList(
    val lotteryId: Long,
    val draws: List<DrawResponse>
)
