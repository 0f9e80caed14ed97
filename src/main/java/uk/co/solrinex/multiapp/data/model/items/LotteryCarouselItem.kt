/*
 * Wraps a single Lottery as one carousel entry, compared by that lottery.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.lottery.Lottery

data class LotteryCarouselItem(val lottery: Lottery)
