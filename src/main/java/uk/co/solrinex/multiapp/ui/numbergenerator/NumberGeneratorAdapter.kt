/*
 * Draws random numbers for a row of result balls and animates the balls that are on screen,
 * reporting when the animation starts and ends through `spinning`. `onCreateViewHolder` records
 * every holder it makes, so `generate` can find the holder bound at each position. `generate`
 * draws distinct main numbers, then optional distinct special numbers, spins the matching holders
 * and returns the numbers. `totalSpinning` is shared between `generate` and each holder's
 * completion callback: `spinning` emits true before the spins start and false once that count
 * reaches zero. `update` diffs two lists and then replaces the backing list.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import io.reactivex.subjects.PublishSubject

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_result_ball.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.items.BallItem.Generated
import uk.co.solrinex.multiapp.data.model.items.BallItem.IBallItem
import uk.co.solrinex.multiapp.ui.common.adapters.ResultBallAdapter
import uk.co.solrinex.multiapp.ui.common.widgets.Ball
import uk.co.solrinex.multiapp.util.inflate

class NumberGeneratorAdapter(
    private val items: ArrayList<Generated>
) : ResultBallAdapter(items) {

    /**
     * Both checks use equality, so an item that changes in any way is treated as a different item
     * rather than an updated one.
     */
    class NumberGeneratorDiffUtil(
        private val oldItems: List<Generated>,
        private val newItems: List<Generated>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NumberGeneratorViewHolder {
        val viewHolder = NumberGeneratorViewHolder(parent.inflate(R.layout.item_result_ball, false))
        // Holders are never removed from this list, so `generate` can search every holder ever
        // created by its adapter position.
        viewHolders.add(viewHolder)
        return viewHolder
    }

    fun update(oldItems: List<Generated>, newItems: List<Generated>) {
        // The diff runs on the lists passed in, not on `items`, so `oldItems` must match what the
        // adapter currently holds.
        DiffUtil.calculateDiff(NumberGeneratorDiffUtil(oldItems, newItems)).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    private val viewHolders = ArrayList<NumberGeneratorViewHolder>()

    internal val spinning = PublishSubject.create<Boolean>()

    /**
     * Counts spins still running; `generate` sets it and each spin's completion callback
     * decrements it.
     */
    private var totalSpinning = 0

    fun generate(
        mainQuantity: Int,
        mainMax: Int,
        specialQuantity: Int,
        specialMax: Int,
        ballId: Int
    ): List<Int> {
        val mainNumbers = mutableListOf<Int>()
        val specialNumbers = mutableListOf<Int>()
        // Each draw repeats until it gives a number not already taken, so `mainQuantity` must not
        // exceed `mainMax` or the loop never ends.
        for (i in 0 until mainQuantity) {
            var number: Int
            do {
                number = (1..mainMax).random()
            } while (mainNumbers.contains(number))
            mainNumbers.add(number)
        }
        // With `specialMax` of zero or less no special numbers are drawn, whatever
        // `specialQuantity` is.
        if (specialMax > 0) {
            for (i in 0 until specialQuantity) {
                var special: Int
                do {
                    // Ball 184 draws its special numbers from a fixed set of values
                    special = if (ballId == 184) {
                        listOf(2, 3, 4, 5, 10).random()
                    } else {
                        (1..specialMax).random()
                    }
                } while (specialNumbers.contains(special))
                specialNumbers.add(special)
            }
        }
        // Pairs each number with the maximum of its range, main numbers first. For example, two
        // main balls up to 50 and one special ball up to 10 give [(a,50),(b,50),(c,10)].
        val allNumbers = mutableListOf<Pair<Int, Int>>()
        mainNumbers.forEach {
            allNumbers.add(Pair(it, mainMax))
        }
        specialNumbers.forEach {
            allNumbers.add(Pair(it, specialMax))
        }
        // Ball i is spun by the holder bound at position i; a ball with no holder (off screen) is
        // not spun and shows its number once bound.
        val holders = allNumbers.indices.map { i -> viewHolders.firstOrNull { it.adapterPosition == i } }

        // Set before any spin starts so each completion callback counts down from the number of
        // spinning balls; with 3 main and 2 special balls all on screen it starts at 5.
        totalSpinning = holders.count { it != null }

        spinning.onNext(true)

        allNumbers.forEachIndexed { i, pair ->
            holders[i]?.spin(pair.first, pair.second)
        }

        // Returns every drawn number in ball order, whether or not its ball was spun.
        return allNumbers.map {
            it.first
        }
    }

    inner class NumberGeneratorViewHolder(override val containerView: View
    ) : ResultBallViewHolder(containerView), LayoutContainer {

        override fun bind(model: IBallItem) {
            super.bind(model)
            // Casts to `Generated`, so every model bound here must be of that type.
            if (!(model as Generated).generated) resultBall.setFirstTimeGen()
        }

        /**
         * When the animation ends, the callback counts down and emits false at zero. It then marks
         * the bound model as generated and stores the number, so a later bind shows the value.
         */
        fun spin(finalNumber: Int, maxNumber: Int) {
            resultBall.spin(finalNumber, maxNumber) {
                totalSpinning -= 1
                if (totalSpinning <= 0) spinning.onNext(false)
                (model as Generated).apply {
                    generated = true
                    value = finalNumber.toString()
                }
            }
        }
    }

}
