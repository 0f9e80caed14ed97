/*
 * Turns a lottery prize into display text. A specific-prize label configured for that lottery and
 * prize wins first. Next comes a fixed table of lottery and prize ID pairs that map to non-cash
 * labels such as free tickets. Only when none of these match is the amount itself formatted.
 */
package uk.co.solrinex.multiapp.util

import uk.co.solrinex.multiapp.data.model.lottery.LotteryList

fun getPrizeDisplay(lottoID: Long, prizeID: Int, prize: Double, currency: String, showDecimal: Boolean): String {
    val lottery = LotteryList.lotteries.find { it.id == lottoID }
    // singleOrNull yields null when no config entry, or more than one, has this prize ID, so in
    // either case the hard-coded checks below decide.
    lottery?.prizeMatchConfig?.singleOrNull { it.prizeId == prizeID }?.specificPrize?.let { return it }

    if ((lottoID == 17L || lottoID == 415L || lottoID == 439L) && prizeID == 4) return "Free Ticket"
    if (lottoID == 696L && listOf(606, 607, 608, 609, 415).contains(prizeID)) return "Free Ticket"
    if (lottoID == 2L && (prizeID == 27)) return "Free Ticket"
    if (lottoID == 81L && prizeID == 27) return "Free Play"
    if (lottoID == 13L && prizeID == 250) return "Xtra Ticket Wins $2"
    if (lottoID == 690L && prizeID == 394) return "£10K p/m for life"
    if (lottoID == 690L && prizeID == 10) return "£10K p/m for a year"
    if (lottoID == 467L && prizeID == 346) return "$1,000 a day for life"
    if (lottoID == 467L && prizeID == 10) return "$1,000 a week for life"
    if (lottoID == 740L && (prizeID == 474 || prizeID == 475)) return "Free Bet"
    if (lottoID == 330L && (prizeID == 174 || prizeID == 27)) return "Free Ticket"

    if ((lottoID == 10L || lottoID == 771L) && prizeID == 27) return "Free Ticket"
    if ((lottoID == 10L || lottoID == 771L) && prizeID == 600) return "Xtra Ticket Wins Free Ticket"
    if ((lottoID == 13L || lottoID == 78L) && prizeID == 250) return "Xtra Ticket Wins Free Ticket"

    // A negative amount such as -1.0 shows as "*". An amount such as 2.5 goes to formatPrize with
    // the caller's currency and decimal flag.
    return when {
        prize < 0 -> "*"
        else -> prize.formatPrize(currency, showDecimal)
    }
}
