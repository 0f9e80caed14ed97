/*
 * Links matched main and special ball counts to a prize id.
 */
package uk.co.solrinex.multiapp.data.model.lottery

data class PrizeMatchConfig(
        val mainBalls: Int,
        val specialBalls: Int,
        val prizeId: Int,
        val specificPrize: String? = null
)
