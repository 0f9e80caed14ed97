/*
 * Supplies fixed lists of lottery and raffle entries and turns the raffle list into id strings.
 * allRaffleItems keeps only raffles that have no dominant country or whose dominant country
 * matches the selected country preference, while allRaffleItemsAsString joins every raffle id
 * whatever its country.
 */
package uk.co.solrinex.multiapp.data.model.lottery

import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences

/**
 * Lists for using lotteries or raffles
 */
object LotteryList {

    /**
     * Each read builds a new list, so callers never share one instance.
     */
    val lotteries: List<Lottery>
        get() {
            return listOf(Lottery.EuroMillions, Lottery.EuromillionsPlus,
                    Lottery.EuroMillionsHotpicks, Lottery.AT_Joker, Lottery.BE_Joker_Plus,
                    Lottery.ExtraLux, Lottery.LU_Joker, Lottery.SecondChance, Lottery.SuperStar)
        }

    val raffles: List<Lottery>
        get() {
            return listOf(Lottery.EuroMillionsMillionaireMaker, Lottery.EuropeanRaffle,
                    Lottery.IE1MillionRaffle, Lottery.IE5ThousandRaffle, Lottery.IrishChristmasRaffle,
                    Lottery.MyMillionRaffle, Lottery.ElMillonRaffle, Lottery.M1lhaoRaffle,
                    Lottery.BEMyBonus1MRaffle, Lottery.BEMyBonus100KRaffle, Lottery.BEMyBonus1KRaffle,
                    Lottery.BEMyBonus500Raffle, Lottery.BEMyBonus10Raffle, Lottery.MillionenRegenRaffle,
                    Lottery.OsterreichBonusRaffle)
        }

    fun allRaffleItems(): ArrayList<String> {
        val raffleArray = ArrayList<String>()
        for (lottery in raffles) {
            // A null dominant country keeps the raffle whatever country is selected.
            if (null == lottery.dominantCountry || lottery.dominantCountry == AppPreferences.selectedCountry) {
                raffleArray.add(lottery.id.toString())
            }
        }
        return raffleArray
    }

    fun allRaffleItemsAsString(): String {
        var items = ""
        for (lottery in raffles) {
            // A comma is added only before ids after the first, so ids 3 and 7 give "3,7" with no
            // trailing comma.
            if (items.length > 0) {
                items += ","
            }
            items += lottery.id
        }
        return items
    }

}
