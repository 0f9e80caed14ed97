package uk.co.solrinex.multiapp.ui.checker.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gtomato.android.ui.widget.CarouselView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.extensions.LayoutContainer

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.LotteryCheckerItem
import uk.co.solrinex.multiapp.data.model.items.ResultCarouselItem
import uk.co.solrinex.multiapp.data.model.items.ResultItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.checker.detail.ticketPrize
import uk.co.solrinex.multiapp.util.getCorrespondingPrize
import uk.co.solrinex.multiapp.util.getPrizeMatchConfig
import uk.co.solrinex.multiapp.util.inflate

/**
 * One row per lottery: a carousel of its recent draws and the user's tickets, checked against the
 * draw in view.
 */
class LotteryCheckerAdapter(
    private val items: MutableList<LotteryCheckerItem>,
    private val listener: CheckerFragment.OnItemClick
) : RecyclerView.Adapter<LotteryCheckerAdapter.LotteryCheckerViewHolder>() {

    /**
     * Last carousel position scrolled to; ScrollListener vibrates when it changes.
     */
    var previouslySelected = 0

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LotteryCheckerViewHolder(parent.inflate(R.layout.item_lottery_checker, false))

    override fun onBindViewHolder(holder: LotteryCheckerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: LotteryCheckerViewHolder, position: Int, payloads: MutableList<Any>) {
        // A payload means the draws are unchanged: only the tickets or the edit mode changed, so
        // the draw in view is kept.
        if (payloads.isNotEmpty()) holder.updateTickets(items[position]) else holder.bind(items[position])
    }

    /**
     * Like the other adapters, the diff is dispatched before the list is swapped; rows bind on the
     * next layout pass.
     */
    fun update(newItems: List<LotteryCheckerItem>) {
        DiffUtil.calculateDiff(LotteryCheckerDiffUtil(items, newItems)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    inner class LotteryCheckerViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        val adapter: LotteryCheckerAdapter get() = this@LotteryCheckerAdapter
        private lateinit var model: LotteryCheckerItem
        private var selectedPosition = 0

        init {
            with(containerView.findViewById<CarouselView>(R.id.resultCarousel)) {
                setTransformer(ScalingTransformer())
                setOnScrollListener(ScrollListener(this@LotteryCheckerViewHolder))
                setOnItemSelectedListener(ItemSelectListener(this@LotteryCheckerViewHolder))
            }
            containerView.findViewById<RecyclerView>(R.id.userTicketRecycler).layoutManager =
                LinearLayoutManager(containerView.context)
        }

        fun bind(model: LotteryCheckerItem) {
            this.model = model
            containerView.findViewById<ImageView>(R.id.lotteryLogo).setImageResource(model.lottery.getLogo())
            // The ticket list is set before the carousel, so a selection made while the carousel
            // takes its adapter already finds it.
            containerView.findViewById<RecyclerView>(R.id.userTicketRecycler).adapter =
                UserTicketAdapter(arrayListOf(), model.lottery, listener)
            containerView.findViewById<CarouselView>(R.id.resultCarousel).adapter = ResultCarouselAdapter(model.results)
            containerView.findViewById<View>(R.id.previousResult).setOnClickListener(PreviousResultClickListener(this))
            containerView.findViewById<View>(R.id.nextResult).setOnClickListener(NextResultClickListener(this, model))
            containerView.findViewById<View>(R.id.prizeBreakdown).setOnClickListener {
                listener.onPrizeBreakdownClick(this.model.results[selectedPosition], this.model.lottery)
            }
            dateSelected(model.results.size - 1)
            // Starts on the newest draw once the carousel has laid out.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScrollToLastResultConsumer(this, model))
        }

        fun updateTickets(model: LotteryCheckerItem) {
            this.model = model
            containerView.findViewById<View>(R.id.nextResult).setOnClickListener(NextResultClickListener(this, model))
            dateSelected(selectedPosition)
        }

        /**
         * Checks every ticket against the draw at this position and shows the checked copies.
         */
        fun dateSelected(adapterPosition: Int) {
            val selected = model.results.getOrNull(adapterPosition) ?: return
            selectedPosition = adapterPosition
            (containerView.findViewById<RecyclerView>(R.id.userTicketRecycler).adapter as UserTicketAdapter)
                .update(model.userTickets.map { checkTicket(it, selected, model.lottery) })
        }

        /**
         * Matches, prize (the full check's [ticketPrize]), excluded draw day and raffle wins.
         */
        private fun checkTicket(ticket: UserTicketItem.Checker, selected: ResultCarouselItem, lottery: Lottery): UserTicketItem.Checker {
            val prize = ticketPrize(ticket, matches(ticket, selected.balls, lottery), selected.prizes, lottery, selected.result.revisionId)

            val children = selected.childResults.let { children ->
                if (children.firstOrNull()?.balls?.filter { ball -> ball.ballId == 91 }.isNullOrEmpty()) emptyList() else children
            }
            var raffleName = ""
            var raffleWins = 0
            children.forEach { child ->
                val childLottery = LotteryList.raffles.single { it.id == child.result.lotteryId }
                raffleName = childLottery.localisedName()
                val childDrawn = matches(ticket, ResultItem(childLottery, child).balls, childLottery)
                if (childDrawn.getPrizeMatchConfig(childLottery).getCorrespondingPrize(selected.childPrizes) != null) raffleWins += 1
            }

            val calendar = Calendar.getInstance()
            val excluded = selected.result.resultDate?.let { calendar.time = it; !ticket.days.contains(calendar[Calendar.DAY_OF_WEEK]) } ?: false
            return ticket.copy(
                balls = ArrayList(ticket.balls.map { ball -> ball.copy(match = selected.balls.any { isHit(ball, it, lottery) }) }),
                prize = prize,
                excluded = excluded,
                raffleName = raffleName,
                raffleWins = raffleWins,
                raffleCount = children.size
            )
        }

        /**
         * The drawn balls, each marked when the ticket holds it.
         */
        private fun matches(ticket: UserTicketItem.Checker, drawn: List<BallItem.Result>, lottery: Lottery) =
            ArrayList(drawn.map { BallItem.Match(ticket.balls.any { ball -> isHit(ball, it, lottery) }, false, it.value, it.ballId, lottery) })

        /**
         * Same value and ball set; a main ball also counts on the lottery's bonus ball.
         */
        private fun isHit(ball: BallItem.Match, drawn: BallItem.Result, lottery: Lottery) =
            ball.value == drawn.value &&
                (ball.ballId == drawn.ballId || (lottery.hasBonus && lottery.bonusBallID() == drawn.ballId && ball.ballId == 1))
    }

    class LotteryCheckerDiffUtil(
        private val oldItems: List<LotteryCheckerItem>,
        private val newItems: List<LotteryCheckerItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].lottery == newItems[newItemPosition].lottery
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            if (oldItems[oldItemPosition].results == newItems[newItemPosition].results) "TICKETS" else null
    }
}
