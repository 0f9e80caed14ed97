/*
 * Sorts ticket items by shownName with case ignored through lowercasing. Each item must be a
 * UserTicketItem.Checker whose shownName is non-null, or the cast or the !! throws.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import java.util.Comparator

import uk.co.solrinex.multiapp.data.model.items.UserTicketItem

class TicketShownNameComparator<T : UserTicketItem> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val firstName = (first as UserTicketItem.Checker).shownName!!.toLowerCase()
        val secondName = (second as UserTicketItem.Checker).shownName!!.toLowerCase()
        return compareValues(firstName, secondName)
    }
}
