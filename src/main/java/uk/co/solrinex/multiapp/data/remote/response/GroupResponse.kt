/*
 * Describes a group by id and name, with an integer groupOrder and its prizes.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class GroupResponse(
    val id: Long,
    val name: String,
    val groupOrder: Int,
    val prizes: List<PrizeResponse>
)
