/*
 * Orders result balls by their value in ascending order; if value can be null, compareValues puts
 * null values first.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import java.util.Comparator

import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity

class BallValueComparator<T : ResultBallEntity> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(first.value, second.value)
    }
}
