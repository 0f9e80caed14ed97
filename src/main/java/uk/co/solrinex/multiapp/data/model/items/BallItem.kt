/*
 * Groups four ball models under one object, each implementing a shared interface that exposes a
 * value string, a ball id and a lottery, so callers can handle any of them alike.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.lottery.Lottery

object BallItem {

    interface IBallItem{
        val value: String
        val ballId: Int
        val lottery: Lottery

    }

    /**
     * A plain class, so equality is by reference, and selected and disabled can change in place.
     */
    class UserTicket(
        val name: String,
        var selected: Boolean,
        var disabled: Boolean,
        override val value: String,
        override val ballId: Int,
        override val lottery: Lottery
    ) : IBallItem

    /**
     * A data class, so equality compares drawOrder, value, ballId and lottery.
     */
    data class Result(
        val drawOrder: Int,
        override val value: String,
        override val ballId: Int,
        override val lottery: Lottery
    ) : IBallItem

    /**
     * Here value is overridden as var, so, unlike the other models, it can be reassigned after
     * construction.
     */
    class Generated(
        var generated : Boolean,
        override var value: String,
        override val ballId: Int,
        override val lottery: Lottery
    ) : IBallItem

    /**
     * displayBallId defaults to null when omitted.
     */
    data class Match(
        var match : Boolean,
        var isEditing : Boolean,
        override val value: String,
        override val ballId: Int,
        override val lottery: Lottery,
        val displayBallId: Int? = null
    ) : IBallItem
}
