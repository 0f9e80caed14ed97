package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.sortByAscending

class UserTicketItem {

	interface IUserTicket<T : BallItem.IBallItem> {
		val id: Long
		val name: String?
		val balls: ArrayList<T>
	}

	data class Generated(
		val savedToChecker: Boolean,
		val originalName: String,
		override val id: Long,
		override val name: String,
		override val balls: ArrayList<BallItem.Generated>
	) : IUserTicket<BallItem.Generated>

	data class Checker(
		override val id: Long,
		override val name: String?,
		override var balls: ArrayList<BallItem.Match>,
		val prize: String,
		/**
		 * Whether the user is currently editing this ticket.
		 */
		var isEditing: Boolean,
		val lotteryId: Long,
		val generated: Boolean,
		val days: List<Int> = listOf(),
		/**
		 * Whether this ticket is excluded.
		 */
		val excluded: Boolean,
		/**
		 * The name of the raffle this ticket belongs to.
		 */
		val raffleName: String,
		val raffleWins: Int,
		/**
		 * Number of raffles.
		 */
		val raffleCount: Int
	) : IUserTicket<BallItem.Match> {
		/**
		 * With a null name the lottery name of the first ball is shown, so a nameless ticket must
		 * hold at least one ball or this throws.
		 */
		val shownName: String get() = name ?: balls[0].lottery.localisedName()

		/**
		 * Only id, name, prize, balls and edit state take part in equality and the hash.
		 */
		override fun equals(other: Any?): Boolean {
			// Lottery, days, exclusion and raffle fields never affect equality.
			if (other !is Checker) return false
			return id == other.id && name == other.name && prize == other.prize &&
				balls == other.balls && isEditing == other.isEditing
		}

		override fun hashCode(): Int = listOf(id, name, prize, balls, isEditing).hashCode()

		/**
		 * Order the balls in the same order as the ball sets.
		 */
		fun ballsInSetOrder(lottery: Lottery): List<BallItem.Match> {
			val list = ArrayList<BallItem.Match>()
			lottery.ballSets.forEach { ballSet ->
				list.addAll(
					balls.filter { it.ballId == ballSet.id }
						.sortByAscending()
				)
			}
			return list
		}
	}
}
