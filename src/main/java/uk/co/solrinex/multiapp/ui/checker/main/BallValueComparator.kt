package uk.co.solrinex.multiapp.ui.checker.main

import java.util.Comparator

import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity

class BallValueComparator<T : ResultBallEntity> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Orders balls by ascending value.
        return compareValues((p0 as ResultBallEntity).value, (p1 as ResultBallEntity).value)
    }
}
