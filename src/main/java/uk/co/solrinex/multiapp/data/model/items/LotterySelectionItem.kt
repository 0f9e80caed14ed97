/*
 * Pairs a lottery with a position and a selected flag, both reassignable in place.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.lottery.Lottery

data class LotterySelectionItem(var position: Long,
                                val lottery: Lottery,
                                var selected: Boolean)
