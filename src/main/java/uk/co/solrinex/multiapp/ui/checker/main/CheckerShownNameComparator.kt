package uk.co.solrinex.multiapp.ui.checker.main

import java.util.Comparator

import uk.co.solrinex.multiapp.data.model.items.UserTicketItem

class CheckerShownNameComparator<T : UserTicketItem> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Throws if either item is not a Checker or has a null shownName; lowercasing makes the
        // order case-insensitive.
        val s1 = (p0 as UserTicketItem.Checker).shownName!!.toLowerCase()
        val s2 = (p1 as UserTicketItem.Checker).shownName!!.toLowerCase()
        return compareValues(s1, s2)
    }
}
