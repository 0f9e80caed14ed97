/*
 * Groups one lottery with its result entries and checker tickets; isEditing is the only
 * reassignable field, and userTickets is a mutable ArrayList.
 */
package uk.co.solrinex.multiapp.data.model.items

import java.util.ArrayList
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

data class LotteryCheckerItem(val lottery: Lottery,
                              val results: List<ResultCarouselItem>,
                              val userTickets: ArrayList<UserTicketItem.Checker>,
                              var isEditing: Boolean)
