package uk.co.solrinex.multiapp.data.model.items

import java.util.Date

import uk.co.solrinex.multiapp.data.local.db.views.JackpotWithCurrency
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

/**
 * The data representation of a result in detail view.
 */
class ResultDetailItem(
    lottery: Lottery,
    resultWithBalls: ResultWithBalls,
    val jackpot: JackpotWithCurrency?,
    val localPrizes: ArrayList<PrizeItem>,
    val totalPrizes: ArrayList<PrizeItem>,
    val additionalInformation: ArrayList<AdditionalInformationItem>,
    val lastUpdated: Date?
) : ResultItem(lottery, resultWithBalls)
