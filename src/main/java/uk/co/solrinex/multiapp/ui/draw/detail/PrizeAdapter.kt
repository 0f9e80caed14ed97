/*
 * Shows a lottery draw's prize table in a RecyclerView, with one row type per prize tier and
 * another for total rows, picked by each item's isTotal flag. Each holder sizes its columns once
 * when it is created, by splitting the screen width among the lottery's visible columns. update()
 * stores the winners column width and flag that later holders read, then diffs old and new lists
 * and replaces the backing list. Binding turns amounts and winner counts into text, with fixed
 * labels for particular lottery and prize id pairs. Missing or negative values become a marker
 * that also reveals the shared pending values view.
 */
package uk.co.solrinex.multiapp.ui.draw.detail

import android.app.Activity
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.text.DecimalFormat
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_prize_detail.view.*
import kotlinx.android.synthetic.main.item_prize_total.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.PrizeItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.home.viewholders.ViewHolderProvider
import uk.co.solrinex.multiapp.util.formatPrize
import uk.co.solrinex.multiapp.util.inflate
import uk.co.solrinex.multiapp.util.isVisible
import uk.co.solrinex.multiapp.util.makeVisible

/**
 * items is the backing list and is changed in place by update(). pendingValsView is made visible,
 * and never hidden, by getNoDataString(). showDecimal is a var that is read on every bind, so
 * changing it only affects rows bound afterwards.
 */
class PrizeAdapter(
  private val items: ArrayList<PrizeItem>,
  private val lottery: Lottery,
  // TODO: Can this be observed instead of ref?
  private val pendingValsView: TextView,
  var showDecimal: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * Default text for a missing value, used where no lottery-specific marker applies.
   */
  val NO_DATA_MARKER = "*"
  /**
   * Pixel width given to the winners column of each holder created after update() sets it. It is
   * only kept when more than four columns are shown, because smaller layouts overwrite it in the
   * holder init blocks.
   */
  private var winnersColWidth = 0
  var screenWidth: Int = 0
  /**
   * The ordinals serve as view type ints, so PRIZE is 0 and TOTAL is 1. onCreateViewHolder and
   * onBindViewHolder rely on this same mapping.
   */
  enum class ViewType { PRIZE, TOTAL }
  override fun getItemCount(): Int = items.size
  /**
   * When true, holders add one to the lottery's column count before splitting the screen width.
   */
  var showWinnersColumn: Boolean = false

  override fun getItemViewType(position: Int) =
    if (items[position].isTotal) ViewType.TOTAL.ordinal else ViewType.PRIZE.ordinal

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    when (viewType) {
      ViewType.TOTAL.ordinal -> TotalViewHolderProvider(parent.inflate(R.layout.item_prize_total, false))
      else -> PrizeViewHolderProvider(parent.inflate(R.layout.item_prize_detail, false))
    }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      when (holder.itemViewType) {
          // The cast holds because itemViewType comes from getItemViewType, and onCreateViewHolder
          // built a TotalViewHolderProvider for that type.
          ViewType.TOTAL.ordinal -> (holder as TotalViewHolderProvider).bind(items[position])
          // TODO: Might not be the best way to tell which one below the Total this is?
        else -> (holder as PrizeViewHolderProvider).bind(items[position])
      }
  }

  /**
   * The width and flag are only read in holder init blocks. Holders that already exist keep their
   * earlier sizing, and only holders created after this call use the new values.
   */
  fun update(
    oldItems: List<PrizeItem>,
    newItems: List<PrizeItem>,
    winnersColWidth: Int,
    showWinnersCol: Boolean
  ) {
    this.winnersColWidth =  winnersColWidth
    this.showWinnersColumn = showWinnersCol

    // Rows are matched by full equality in both callbacks. A changed item therefore appears as a
    // removal plus an insertion, not as a change in place.
    DiffUtil.calculateDiff(PrizeDiffUtil(oldItems, newItems)).dispatchUpdatesTo(this)

    items.clear()
    items.addAll(newItems)
  }

  /**
   * Return winners column text or marker, depending on profile value
   * Side-effect: determines pending values message visibility
   */
  fun getNoDataString(): String {
    pendingValsView.visibility = View.VISIBLE
    return when {
        // For any selected-country id in this list combined with lottery id 379, the cross symbol
        // is returned instead of NO_DATA_MARKER.
        listOf(19, 15, 11, 16, 17, 22).contains(AppPreferences.selectedCountry.id) && lottery.id == 379L -> "✝"
        else -> NO_DATA_MARKER
    }


  }

  /**
   * Returns pending values marker if profile column enabled, else empty string
   */
  fun checkColumn(column: Boolean) =
    if (column) getNoDataString() else ""

  /**
   * The pattern has no fraction digits, so counts are rounded to whole numbers with grouping, e.g.
   * 1234567.0 gives "1,234,567".
   */
  private fun formatWinners(winners: Double?) = DecimalFormat("#,###").format(winners)

  /**
   * Calculate difference list
   */
  private class PrizeDiffUtil(
    private val oldItems: List<PrizeItem>,
    private val newItems: List<PrizeItem>
  ) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    // TODO: Work out which of the properties might be enough for an ID for 'same'
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  inner class PrizeViewHolderProvider(override val containerView: View) : ViewHolder(containerView),
    LayoutContainer, ViewHolderProvider<PrizeItem> {

    /**
     * Runs once per created holder. The cast needs the parent's context to be an Activity,
     * otherwise it throws ClassCastException.
     */
    init {
      var columnCount = lottery.columnCount()
      if (showWinnersColumn){ columnCount+=1 }
      // Set dynamic width layouts
      val metrics = DisplayMetrics()
      (containerView.context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
      // Example: on a 1080 px wide screen with 3 lottery columns plus the winners column,
      // columnCount is 4 and each column gets 270 px.
      val columnWidth =  metrics.widthPixels / columnCount

      val winnersLayout = containerView.winners_view

      // This width stays only when columnCount is above 4. Otherwise the showWinners branch below
      // replaces it with columnWidth or 0.
      winnersLayout.layoutParams = winnersLayout.layoutParams.apply { width = winnersColWidth }

      // Up to four columns fill the screen evenly. With more columns, the cells keep their layout
      // widths, except the winners column set above.
      if (columnCount <= 4) {
        // Set prize cell item layout to dynamic width
        val prizeCellLayout = containerView.cellConstraint
        prizeCellLayout.layoutParams = prizeCellLayout.layoutParams.apply { width = metrics.widthPixels }
        when {
          lottery.showMatch -> {
              containerView.prizeName.layoutParams = containerView.prizeName.layoutParams.apply { width = columnWidth }
          }else -> {
            containerView.prizeName.visibility = View.GONE
          containerView.prizeName.layoutParams = containerView.prizeName.layoutParams.apply { width = 0 }
            }
          }
        when {
          lottery.showPrize -> {
              containerView.prize.layoutParams = containerView.prize.layoutParams.apply { width = columnWidth }
          }else -> {
            // The prize cell uses INVISIBLE, not GONE like the other hidden cells, but its width
            // is forced to 0 either way.
            containerView.prize.visibility = View.INVISIBLE
          containerView.prize.layoutParams = containerView.prize.layoutParams.apply { width = 0 }
            }
          }



        when {
            lottery.showPrizeFund -> {
                containerView.prizeFund.layoutParams = containerView.prizeFund.layoutParams.apply { width = columnWidth }
            }else -> {
                containerView.prizeFund.visibility = View.GONE
                containerView.prizeFund.layoutParams = containerView.prizeFund.layoutParams.apply { width = 0 }
            }
        }
        when {
            lottery.showWinners -> {
                containerView.winners_view.layoutParams = containerView.winners_view.layoutParams.apply { width = columnWidth }
            }else -> {
                // Visibility is set on the winners text view while the width is set on its
                // container.
                containerView.winners.visibility = View.GONE
                containerView.winners_view.layoutParams = containerView.winners_view.layoutParams.apply { width = 0 }
            }
        }




      }
    }

    fun getWinnersText(model: PrizeItem) : String {
        // For selected-country id 52 and prize ids 333–340 or 103–110, the cross symbol is shown
        // whatever the winners value is.
        if (AppPreferences.selectedCountry.id == 52 && (333 <= model.id && 340 >= model.id || 103 <= model.id && 110 >= model.id)) return "✝"
        // Null and negative counts are both treated as missing. checkColumn gives the marker only
        // when the lottery shows winners, and "" otherwise.
        return if (model.winners == null) checkColumn(lottery.showWinners) else if (model.winners!! < 0) checkColumn(lottery.showWinners) else formatWinners(model.winners)
    }

    override fun bind(model: PrizeItem) {
      containerView.prizeName.text = model.name

        Log.e("SHOWING ROW", model.toString())



        containerView.winners.text = getWinnersText(model)



      containerView.prize.text = getPrizeText(model)

      containerView.prizeFund.text = getTotalPrizeFundText(model)
        Log.d("MODELID", model.id.toString())
        // Hidden first so that a reused holder does not keep a total from an earlier row. It is
        // shown again at the end only if a total or fallback was written.
        containerView.totalwinners_view.visibility = View.GONE
        if (model.rollover) {
            containerView.rolloverWinnersText.visibility = View.VISIBLE
            containerView.rolloverTotalWinnersText.visibility = View.VISIBLE
        } else {
            containerView.rolloverWinnersText.visibility = View.GONE
            containerView.rolloverTotalWinnersText.visibility = View.GONE
        }


        if (model.totalWinners == null) return
        // A negative total falls back to the row's own winners count. If that is also null, the
        // method returns with the total view still hidden.
        if (model.totalWinners!! < 0.0) {
            if (model.winners == null) return
            // For country 19 with lottery 379, a negative total shows no text.
            if (!(AppPreferences.selectedCountry.id == 19 && lottery.id == 379L)) {
                if (model.winners!! < 0.0) {
                    containerView.totalWinnersDetail.text = getNoDataString()
                } else {
                    containerView.totalWinnersDetail.text = formatWinners(model.winners)
                }
            } else {
                containerView.totalWinnersDetail.text = ""
            }

        }
        else {
            containerView.totalWinnersDetail.text = formatWinners( model.totalWinners)

        }
        containerView.totalwinners_view.visibility = View.VISIBLE
        // When a total is shown, the per-row rollover label is hidden again even if model.rollover
        // set it visible above. rolloverTotalWinnersText keeps its state.
        containerView.rolloverWinnersText.visibility = View.GONE
    }

    private fun getTotalPrizeFundText(model: PrizeItem) : String {
        // Checks run in order, so prize id 51 with a zero total gives "-" before the lottery
        // 204–207 rule or the country 52 rule is checked.
        return if (model.id == 51 && model.totalAmount == 0.0 ) {
            "-"
        } else if (204 <= lottery.id && 207 >= lottery.id) {
            ""
        } else if (AppPreferences.selectedCountry.id == 52 && (333 <= model.id && 340 >= model.id || 103 <= model.id && 110 >= model.id)) {
            "✝"
        } else {
            // Only the last branch can format a number. Null or negative totals go through
            // checkColumn for the prize fund column.
            if (model.totalAmount == null) { checkColumn(lottery.showPrizeFund) } else if (model.totalAmount!! < 0) { checkColumn(lottery.showPrizeFund) } else model.totalAmount?.formatPrize(
                model.currency,
                showDecimal
            )
        }.toString()
    }

    private fun getPrizeText(model: PrizeItem) : String {


        // A configured specificPrize overrides everything below. singleOrNull yields null when
        // zero or several configs match this prize id, and the hard-coded chain then decides.
        LotteryList.lotteries.firstOrNull { it.id == lottery.id }?.prizeMatchConfig?.singleOrNull { it.prizeId == model.id }?.specificPrize?.let {
            return it
        }

        // The fixed labels are checked before the negative-amount test, so a listed lottery and
        // prize pair shows its label even when its amount is negative.
        return if ((93L == lottery.id) && (4 == model.id)){
            // A -1 amount means no data here and shows NO_DATA_MARKER without touching the
            // pending values message.
            if (model.amount == -1.toDouble()) {
                NO_DATA_MARKER

            } else { model.amount.formatPrize(
                model.currency,
                showDecimal
            )  + " ✝" }
        } else if ((690L == lottery.id) && (394 == model.id)){
            "£10K p/m for life*"
        }else if ((690L == lottery.id) && (10 == model.id)){
            "£10K p/m for a year"
        }else if ((392L == lottery.id) && (472 == model.id)){
            "$1k a day for life*"
        }else if ((392L == lottery.id) && (10 == model.id)){
            "$25k a year for life*"
        }else if ((68L == lottery.id) && (546 == model.id)){
            "Free Ticket"
        }else if ((81L == lottery.id) && (27 == model.id)){
            "Free Play"
        }
        else if ((lottery.id == 17L || lottery.id == 415L || lottery.id == 439L) && (model.id == 4)){
            "Free Ticket"
        }else if ((lottery.id == 2L) && (model.id == 27)){
            "Free Ticket"
        }else if ((lottery.id == 696L) && (model.id in listOf(606,607,608,609, 415))){
            "Free Ticket"
        }else if ((13L == lottery.id) && (250 == model.id)){
            "Xtra Ticket Wins $2"
        }else if ((467L == lottery.id) && (346 == model.id)){
            "$1,000 a day for life*"
        }else if ((467L == lottery.id) && (10 == model.id)){
            "$1,000 a week for life*"
        }  else if ((740L == lottery.id) && (model.id in listOf(474, 475))){
            "Free Bet"
        } else if ((330L == lottery.id) && (model.id in listOf(174, 27))){
            "Free Ticket"
        } else if (((10L == lottery.id) || (771L == lottery.id)) && (model.id in listOf(27))){
            "Free Ticket"
        } else if (((10L == lottery.id) || (771L == lottery.id)) && (model.id in listOf(600))){
            "Xtra Ticket Wins Free Ticket"
        } else if (((13L == lottery.id) || (78L == lottery.id)) && (model.id in listOf(250))){
            "Xtra Ticket Wins Free Ticket"
        }  else if (204 <= lottery.id && 207 >= lottery.id) {
             ""
        } else if (model.amount < 0) {
            // This path also makes pendingValsView visible, unlike the -1 case for lottery 93
            // prize 4.
            getNoDataString()
        } else if ((model.id == 51) && ((lottery.id == 8L) || (lottery.id == 45L) || (lottery.id == 46L))) {
            // Prize id 51 on lotteries 8, 45 and 46 gets an asterisk after the formatted amount.
            model.amount.formatPrize( model.currency, showDecimal) + "*"
        }
        else {
            model.amount.formatPrize( model.currency, showDecimal)
        }
    }
  }

  inner class TotalViewHolderProvider(override val containerView: View) : ViewHolder(containerView),
    LayoutContainer, ViewHolderProvider<PrizeItem> {

    init {
      var columnCount = lottery.columnCount()
      if (showWinnersColumn){ columnCount+=1 }

      // Set dynamic width layouts
      val metrics = DisplayMetrics()
      (containerView.context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
      val columnWidth =  metrics.widthPixels / columnCount

      // Like the prize rows, this width only lasts when more than four columns are shown.
      // Otherwise the showWinners branch below replaces it.
      containerView.totalLocalWinners.layoutParams = containerView.totalLocalWinners.layoutParams.apply { width = winnersColWidth }

      if (columnCount <= 4) {
        // Set footer item layout to  width
       val footerLayout = containerView.footerConstraint
        footerLayout.layoutParams = footerLayout.layoutParams.apply { width = metrics.widthPixels }


              // The title always takes one column width. The other cells get columnWidth or 0
              // depending on the lottery's show flags.
              containerView.totalTitle.layoutParams = containerView.totalTitle.layoutParams.apply { width = columnWidth }

              if (lottery.showPrize) { containerView.totalPrize.layoutParams = containerView.totalPrize.layoutParams.apply { width = columnWidth } } else {
                  containerView.totalPrize.visibility = View.GONE
                  containerView.totalPrize.layoutParams = containerView.totalPrize.layoutParams.apply { width = 0 }
              }
              if (lottery.showPrizeFund) { containerView.totalPrizeFund.layoutParams = containerView.totalPrizeFund.layoutParams.apply { width = columnWidth } } else {
                  containerView.totalPrizeFund.visibility = View.GONE
                  containerView.totalPrizeFund.layoutParams = containerView.totalPrizeFund.layoutParams.apply { width = 0 }
              }
              if (lottery.showWinners) { containerView.totalLocalWinners.layoutParams = containerView.totalLocalWinners.layoutParams.apply { width = columnWidth } } else {
                  containerView.totalLocalWinners.visibility = View.GONE
                  containerView.totalLocalWinners.layoutParams = containerView.totalLocalWinners.layoutParams.apply { width = 0 }

              }


          // These debug logs print widths, visibility and texts right after sizing, before bind
          // has filled in any text.
          Log.d("WidthCalculations", containerView.totalTitle?.layoutParams?.width.toString() + ", "
                  + containerView.totalPrize?.layoutParams?.width.toString() + ", "
                  + containerView.totalLocalWinners?.layoutParams?.width.toString() + ", "
                  + containerView.totalPrizeFund?.layoutParams?.width.toString() + ", "
                  + containerView.totalWinners?.layoutParams?.width.toString() )

          Log.d("WidthCalculations", containerView.totalTitle?.isVisible().toString() + ", "
                  + containerView.totalPrize?.isVisible().toString() + ", "
                  + containerView.totalLocalWinners?.isVisible().toString() + ", "
                  + containerView.totalPrizeFund?.isVisible().toString() + ", "
                  + containerView.totalWinners?.isVisible().toString() )

          Log.d("WidthCalculations", containerView.totalTitle?.text.toString() + ", "
                  + containerView.totalPrize?.text.toString() + ", "
                  + containerView.totalLocalWinners?.text.toString() + ", "
                  + containerView.totalPrizeFund?.text.toString() + ", "
                  + containerView.totalWinners?.text.toString() )


      }
    }

    override fun bind(model: PrizeItem) {
      // Same rule as the prize rows: a null or negative count becomes the marker when the winners
      // column is shown, and "" otherwise.
      containerView.totalLocalWinners.text = if (model.winners == null) {
        checkColumn(lottery.showWinners)
      } else if (model.winners!! < 0) {
        checkColumn(lottery.showWinners)
      } else {
          formatWinners(model.winners)
      }

        containerView.totalPrizeFund.text = if (model.totalAmount == null) {
          checkColumn(lottery.showPrizeFund)
        } else if (model.totalAmount!! < 0) {
          checkColumn(lottery.showPrizeFund)
        } else {
              model.totalAmount?.formatPrize(
                  model.currency,
                  showDecimal
              )
        }

        // When totalWinners is null, the typeface, text and visibility of totalWinners are left as
        // they were, and makeVisible below is skipped.
        if (model.totalWinners == null) return
        // A holder reused after a rollover row drops its bold first.
        containerView.totalWinners.typeface = Typeface.create(containerView.totalWinners.typeface, Typeface.NORMAL)
        if (model.totalWinners!! < 0.0) {
            // In total rows a negative total shows "-" rather than the no-data marker, so the
            // pending values view is not affected.
            containerView.totalWinners.text = "-"
        }
        else if (model.rollover){
            // Only the rollover label is bold.
            containerView.totalWinners.setTypeface(containerView.totalWinners.typeface, Typeface.BOLD)
            containerView.totalWinners.text = containerView.resources.getString(R.string.screens_drawDetail_rollover)
        }
        else{
            containerView.totalWinners.text = formatWinners(model.totalWinners)

        }
        // Reached for every non-null totalWinners, after one of the three texts above has been
        // set.
        containerView.totalWinners.makeVisible()

    }
  }
}
