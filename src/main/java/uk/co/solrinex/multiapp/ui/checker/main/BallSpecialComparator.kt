/*
 * Orders result balls by whether their ballId counts as special for the lottery given at
 * construction, so special and non-special balls end up in separate groups.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import java.util.Comparator

import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.isSpecialBallId

class BallSpecialComparator<T : ResultBallEntity>(private val lottery: Lottery) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // If isSpecialBallId returns a Boolean, compareValues puts false before true, so ordinary
        // balls sort ahead of special ones and balls on the same side compare equal, keeping their
        // earlier order in a stable sort.
        return compareValues(first.ballId.isSpecialBallId(lottery), second.ballId.isSpecialBallId(lottery))
    }
}
