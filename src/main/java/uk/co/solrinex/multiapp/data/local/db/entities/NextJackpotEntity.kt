package uk.co.solrinex.multiapp.data.local.db.entities

/**
 * Representation of Next Jackpot Entity class.
 * */
data class NextJackpotEntity(
    val lotteryId: Long,
    val groupId: Int,
    val value: Double,
    val currency: String
)
