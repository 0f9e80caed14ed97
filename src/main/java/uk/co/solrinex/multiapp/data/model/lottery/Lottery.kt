/*
 * Describes each supported lottery as an enum entry: backend id, translated names, logo and flag
 * resources, ball sets, colours and display switches, most of them left at their default
 * arguments. Nine main games use the primary constructor. Fifteen raffles go through the secondary
 * constructor, which fills in the shared raffle logo, ball set, prize match and visibility flags.
 * localisedName picks a name by comparing each translation's language code with
 * AppPreferences.selectedLanguage. The getters at the end derive gradient, stroke and disabled
 * colours from resultBallColour, resultBallSpecialColour or fixed resources.
 */
package uk.co.solrinex.multiapp.data.model.lottery

import android.content.Context
import java.util.Calendar
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.enums.DrawType
import uk.co.solrinex.multiapp.data.model.enums.Language

/**
 * Draw days are java.util.Calendar day constants; no entry overrides drawDays, so every lottery,
 * raffles included, reports Tuesday and Friday.
 */
private val euroDays = listOf(Calendar.TUESDAY, Calendar.FRIDAY)
/**
 * A single list shared by all fifteen raffle entries: one non-integer code ball set with id 91, in
 * the raffle colour with dark text.
 */
private val raffleBalls = listOf(BallSet(91, "Code", R.color.lottery_raffle, textColour = R.color.lottery_text_dark, isNonInt = true))
/**
 * The one PrizeMatchConfig list that the secondary constructor hands to every raffle.
 */
private val raffleMatch = listOf(PrizeMatchConfig(1, 1, 100))
/**
 * Builds the single code ball set (id 1, non-integer) for the six code games, AT_Joker through
 * LU_Joker, which differ only in colour; each call creates a new list.
 */
private fun codeBalls(colour: Int) = listOf(BallSet(1, "Code", colour, isNonInt = true))

/**
 * id is the backend's lottery id (the same ids as LotterySelectionFragment's priority lists and the
 * raffle ids in LotteryDao_Impl.getRafflesFromResult). Ball ids: 1 = main, 3 = lucky stars (the generator hides id 2), 91 = raffle code.
 */
enum class Lottery(
    val id: Long,
    private val names: List<lotteryTranslation>,
    private val logoId: Int,
    val specificFlag: Int,
    val ballSets: List<BallSet>,
    val resultBallColour: Int,
    val order: Long = 99,
    val initiallySelected: Boolean = false,
    val dominantCountry: Country? = null,
    val drawType: DrawType = DrawType.NonInt,
    val drawDays: List<Int> = euroDays,
    val raffles: List<Long> = emptyList(),
    val prizeMatchConfig: List<PrizeMatchConfig> = emptyList(),
    val isHotpicks: Boolean = false,
    val showInChecker: Boolean = false,
    val showInGenerator: Boolean = false,
    val showInNotifications: Boolean = true,
    val isIncludedRaffle: Boolean = false,
    val optionalSpecial: Boolean = false,
    val pickMin: Int? = null,
    val hasJackpotNotifications: Boolean = false,
    val hasRolloverNotifications: Boolean = false,
    val showPrizeFund: Boolean = false,
    val resultBallSpecialColour: Int = R.color.lottery_euromillions_star,
    val dateAdded: String = "2020-01-01T12:00:00",
    val altImage: Int = 0,
    val calendarIconId: Int = R.drawable.ic_lottery_calendar,
    val showTimeForResults: Boolean = false,
    val showBanner: Boolean = true,
    val showDetails: Boolean = true,
    val showPendingData: Boolean = true,
    val showHowToClaim: Boolean = false,
    val showDrawInProgress: Boolean = true,
    val showMatch: Boolean = true,
    val showPrize: Boolean = true,
    val showWinners: Boolean = true,
    val useDecimalPlaces: Boolean = true,
    val currency: String? = null,
    val jackpotMultiplier: Int = 10,
    val maxJackpotValueNotification: Int = 25,
    val maxRolloverNotification: Int = 5,
    val hasArchives: Boolean = false,
    val archivesUrl: String = "",
    val resultBallStrokeWidth: Int = 0
) {
    // EuroMillions is the only entry with initiallySelected, jackpot and rollover notifications
    // and showPrizeFund, so its columnCount() is 4, where the defaults give 3. Its raffles list
    // holds the fifteen raffle ids declared below, in the same order. It, HotPicks and Plus are
    // the only Standard draw types and the only entries shown in the checker and generator; the
    // code games keep the NonInt default. Each of these entries sets order from 1 to 9, while
    // raffles get -1.
    EuroMillions(1, listOf(lotteryTranslation(Language.English, "EuroMillions")), R.drawable.ic_lottery_euromillions, R.drawable.ic_flag_europe,
            listOf(BallSet(1, "Numbers", R.color.lottery_euromillions), BallSet(3, "Lucky Stars", R.color.lottery_euromillions_star, textColour = R.color.lottery_text_dark)),
            R.color.lottery_euromillions, order = 1, initiallySelected = true, drawType = DrawType.Standard,
            raffles = listOf(394, 545, 449, 546, 578, 547, 550, 554, 552, 553, 555, 701, 599, 710, 332),
            prizeMatchConfig = listOf(PrizeMatchConfig(5, 2, 1), PrizeMatchConfig(5, 1, 2), PrizeMatchConfig(5, 0, 3), PrizeMatchConfig(4, 2, 4),
                    PrizeMatchConfig(4, 1, 5), PrizeMatchConfig(3, 2, 6), PrizeMatchConfig(4, 0, 7), PrizeMatchConfig(2, 2, 8), PrizeMatchConfig(3, 1, 9),
                    PrizeMatchConfig(3, 0, 10), PrizeMatchConfig(1, 2, 11), PrizeMatchConfig(2, 1, 12), PrizeMatchConfig(2, 0, 13)),
            showInChecker = true, showInGenerator = true, hasJackpotNotifications = true, hasRolloverNotifications = true, showPrizeFund = true),
    EuroMillionsHotpicks(617, listOf(lotteryTranslation(Language.English, "EuroMillions HotPicks")), R.drawable.ic_lottery_hotpicks, R.drawable.ic_flag_uk,
            listOf(BallSet(1, "Numbers", R.color.lottery_hotpicks)), R.color.lottery_hotpicks, order = 2, dominantCountry = Country.UK, drawType = DrawType.Standard,
            prizeMatchConfig = listOf(PrizeMatchConfig(1, 0, 21), PrizeMatchConfig(2, 0, 22), PrizeMatchConfig(3, 0, 23), PrizeMatchConfig(4, 0, 24), PrizeMatchConfig(5, 0, 25)),
            isHotpicks = true, showInChecker = true, showInGenerator = true),
    EuromillionsPlus(328, listOf(lotteryTranslation(Language.English, "EuroMillions Plus")), R.drawable.ic_lottery_plus, R.drawable.ic_flag_ireland,
            listOf(BallSet(1, "Numbers", R.color.lottery_plus)), R.color.lottery_plus, order = 3, dominantCountry = Country.Ireland, drawType = DrawType.Standard,
            prizeMatchConfig = listOf(PrizeMatchConfig(5, 0, 31), PrizeMatchConfig(4, 0, 32), PrizeMatchConfig(3, 0, 33), PrizeMatchConfig(2, 0, 34)),
            showInChecker = true, showInGenerator = true),
    AT_Joker(338, listOf(lotteryTranslation(Language.English, "Joker (AT)")), R.drawable.ic_lottery_joker, R.drawable.ic_flag_austria,
            codeBalls(R.color.lottery_joker), R.color.lottery_joker, order = 4, dominantCountry = Country.Austria),
    BE_Joker_Plus(506, listOf(lotteryTranslation(Language.English, "Joker+ (BE)")), R.drawable.ic_lottery_joker, R.drawable.ic_flag_belgium,
            codeBalls(R.color.lottery_joker), R.color.lottery_joker, order = 5, dominantCountry = Country.Belgium),
    SuperStar(548, listOf(lotteryTranslation(Language.English, "Super-Star")), R.drawable.ic_lottery_superstar, R.drawable.ic_flag_switzerland,
            codeBalls(R.color.lottery_superstar), R.color.lottery_superstar, order = 6, dominantCountry = Country.Switzerland),
    SecondChance(507, listOf(lotteryTranslation(Language.English, "Second Chance"), lotteryTranslation(Language.French, "Seconde Chance")),
            R.drawable.ic_lottery_secondchance, R.drawable.ic_flag_switzerland, codeBalls(R.color.lottery_secondchance), R.color.lottery_secondchance,
            order = 7, dominantCountry = Country.Switzerland),
    ExtraLux(551, listOf(lotteryTranslation(Language.English, "Extra Lux")), R.drawable.ic_lottery_extralux, R.drawable.ic_flag_luxembourg,
            codeBalls(R.color.lottery_extralux), R.color.lottery_extralux, order = 8, dominantCountry = Country.Luxembourg),
    LU_Joker(505, listOf(lotteryTranslation(Language.English, "Joker (LU)")), R.drawable.ic_lottery_joker, R.drawable.ic_flag_luxembourg,
            codeBalls(R.color.lottery_joker), R.color.lottery_joker, order = 9, dominantCountry = Country.Luxembourg),

    EuroMillionsMillionaireMaker(394, raffle("UK Millionaire Maker"), Country.UK),
    EuropeanRaffle(545, raffle("European Millionaire Maker"), Country.France),
    IE1MillionRaffle(449, raffle("Ireland Million Raffle"), Country.Ireland),
    IE5ThousandRaffle(546, raffle("Ireland 5,000 Raffle"), Country.Ireland),
    IrishChristmasRaffle(578, raffle("Ireland Christmas Raffle"), Country.Ireland),
    MyMillionRaffle(547, raffle("My Million"), Country.Spain),
    ElMillonRaffle(550, raffle("El Millón"), Country.Spain),
    M1lhaoRaffle(554, raffle("M1lhão"), Country.Portugal),
    BEMyBonus1MRaffle(552, raffle("My Bonus 1,000,000"), Country.Belgium),
    BEMyBonus100KRaffle(553, raffle("My Bonus 100,000"), Country.Belgium),
    BEMyBonus1KRaffle(555, raffle("My Bonus 1,000"), Country.Belgium),
    BEMyBonus500Raffle(701, raffle("My Bonus 500"), Country.Belgium),
    BEMyBonus10Raffle(599, raffle("My Bonus 10"), Country.Belgium),
    MillionenRegenRaffle(710, raffle("Millionen-Regen"), Country.Austria),
    OsterreichBonusRaffle(332, raffle("Österreich-Bonus"), Country.Austria);

    /** A raffle drawn with EuroMillions: one code ball (id 91), a single prize for a matched code. */
    constructor(id: Long, names: List<lotteryTranslation>, country: Country) : this(id, names, R.drawable.ic_lottery_raffle,
            R.drawable.ic_flag_europe, raffleBalls, R.color.lottery_raffle, order = -1, dominantCountry = country,
            prizeMatchConfig = raffleMatch, showInNotifications = false, isIncludedRaffle = true)

    /** The name in the selected language, else the first (English) one. */
    fun localisedName(): String =
            (names.firstOrNull { it.language.code == AppPreferences.selectedLanguage } ?: names.first()).name

    // Exposes the private logoId; every raffle returns ic_lottery_raffle, which the secondary
    // constructor sets.
    fun getLogo(): Int = logoId

    // True when any ball set is flagged isBonus; it is recomputed from ballSets on each read.
    val hasBonus: Boolean
        get() = ballSets.any { it.isBonus }

    // Id of the first bonus ball set, or -1 when hasBonus is false.
    fun bonusBallID(): Int = ballSets.firstOrNull { it.isBonus }?.id ?: -1

    /** One column per prize field that is shown. */
    fun columnCount(): Int = listOf(showMatch, showPrize, showPrizeFund, showWinners).count { it }

    // Returns archivesUrl typed as Any; no entry sets it, so it is always the empty default,
    // matching hasArchives being false everywhere.
    fun getArchive(context: Context?): Any = archivesUrl

    // The gradient runs from the lottery's result ball colour to a shared end colour. Stroke
    // colours equal the fill colours, and no entry changes resultBallStrokeWidth from 0.
    val gradientStartColour: Int get() = resultBallColour
    val gradientEndColour: Int get() = R.color.lottery_gradient_end
    val resultBallStrokeColour: Int get() = resultBallColour
    val resultBallSpecialStrokeColour: Int get() = resultBallSpecialColour
    // Disabled balls use fixed resources; both special disabled getters return
    // lottery_disabled_special, so a disabled special ball's fill and stroke are the same.
    val resultBallDisabledColour: Int get() = R.color.lottery_disabled
    val resultBallDisabledSpecialColour: Int get() = R.color.lottery_disabled_special
    val resultBallDisabledSpecialStrokeColour: Int get() = R.color.lottery_disabled_special
}

/**
 * Wraps a single English name, so for raffles localisedName() returns that name whatever language
 * is selected; SecondChance is the only entry that also lists a French name.
 */
private fun raffle(name: String) = listOf(lotteryTranslation(Language.English, name))
