/*
 * Lets the user pick one of their chosen lotteries from a carousel, generate random ball values
 * for it, then save the result or open the history of past generations. observeVm receives the
 * list of configs from the view model, rebuilds the carousel from their lottery ids, selects the
 * first lottery and wires the Generate button and the ball list through setConfig. Carousel
 * selection goes through lotterySelected, which swaps currentConfig and, after a title fade,
 * reruns setLotteryStyle and setConfig. The ballItems list holds the same element objects that
 * setConfig passes to the ball adapter, so Generate writes values straight into them. The
 * adapter's spinning stream then marks the end of the animation, and at that point the result is
 * named, stored and the Save and History buttons are re-enabled.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gtomato.android.ui.widget.CarouselView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.LotteryCarouselItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.LotteriesCarouselAdapter
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.ui.common.widgets.DrawCountdown
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.home.viewholders.BannerAdViewHolderProvider
import uk.co.solrinex.multiapp.ui.numbergenerator.history.NumberGeneratorHistoryFragment
import uk.co.solrinex.multiapp.util.asBallRecycler
import uk.co.solrinex.multiapp.util.fadeIn
import uk.co.solrinex.multiapp.util.format
import uk.co.solrinex.multiapp.util.isSpecialBallId
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.showSaveGeneratedTicketDialog
import uk.co.solrinex.multiapp.util.sortByAscending
import uk.co.solrinex.multiapp.util.startFadeAnimation
import uk.co.solrinex.multiapp.util.visibleIf

/**
 * The view model, disposables and the inject and observeVm hooks are used here but not declared,
 * so they come from BaseFragment.
 */
class NumberGeneratorFragment : BaseFragment<NumberGeneratorViewModel>(R.layout.fragment_number_generator) {

    private val logTag = "NumberGeneratorFragment"

    /**
     * Created in onCreate, before any view exists, so the swipeToSort touch listener set in
     * onViewCreated always has a detector to feed.
     */
    private lateinit var gestureDetector: GestureDetectorCompat

    /**
     * Assigned only in the config observer, and configsLoaded guards every read made before that,
     * because reading an unassigned lateinit throws.
     */
    private lateinit var configs: List<NumberGeneratorViewModel.Config>
    private var configsLoaded: Boolean = false
    /**
     * First filled from the saved preferences, then replaced in the config observer by one item
     * per loaded config; carousel adapter positions index into the replaced list.
     */
    private lateinit var lotteryItems: List<LotteryCarouselItem>
    /**
     * The last carousel position that caused a vibration, so each position change vibrates once
     * rather than on every scroll callback.
     */
    private var previouslySelected: Int = 0

    /**
     * Declared as val and never reassigned, only cleared and refilled, so lambdas that captured it
     * always see the current balls.
     */
    private val ballItems = arrayListOf<BallItem.Generated>()

    private lateinit var currentConfig: NumberGeneratorViewModel.Config
    private lateinit var selectedLottery: Lottery
    private lateinit var generatedLottery: Lottery

    /**
     * Taken from the last generation in setConfig or from the view model's generatedTicketId, and
     * sent with every save request.
     */
    private var generatedTicketId: Long = 0L
    /**
     * Either the last generation's name or a name built from the current time when a spin ends;
     * used when the save dialog returns no name.
     */
    private var generatedTicketName: String = ""

    /**
     * The cast throws a ClassCastException unless the application object is a LotteryResultsApp.
     */
    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gestureDetector = GestureDetectorCompat(requireContext(),SwipeToSortGestureListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the load whose result reaches the config observer; the carousel adapter and ball
        // config are attached only there.
        vm.loadData()

        // Used here only to count the user's lotteries; for example, with a single lottery the
        // carousel row is hidden.
        lotteryItems = AppPreferences.selectedLotteries.map { LotteryCarouselItem(it) }

        requireView().findViewById<CarouselView>(R.id.lotteriesCarousel).apply {
            setEnableFling(true)
            this.clipChildren = false
            this.setExtraVisibleChilds(4)
           this.setScrollingAlignToViews(true)
            this.addItemDecoration(MarginItemDecoration(rightMargin = 5, leftMargin = 5))

            if (lotteryItems.size == 1) {
             requireView().findViewById<LinearLayout>(R.id.lotteryCarouselLayout).visibility = View.GONE
            }

        }


        requireView().findViewById<RecyclerView>(R.id.ballRecycler).apply {
            asBallRecycler(requireContext())
            // A first adapter bound to the still empty ballItems; setConfig replaces it with one
            // built from the selected config.
            adapter = NumberGeneratorAdapter(ballItems)
        }

        requireView().findViewById<RoundedButton>(R.id.save).setOnClickListener {
            showSaveGeneratedTicketDialog(requireContext()) {
                // A null result from the dialog falls back to the generated name, so a ticket is
                // always saved with a name.
                val ticketNameToUse = it ?: generatedTicketName
                vm.saveGeneratedTicket(generatedTicketId, ticketNameToUse)
                // Saving disables the button, so the same generation cannot be saved twice from
                // this screen.
                requireView().findViewById<RoundedButton>(R.id.save).toggleEnabled(false)
            }
        }

        requireView().findViewById<RoundedButton>(R.id.viewHistory).setOnClickListener {
            // selectedLottery is assigned only after configs load, so taps made earlier do
            // nothing.
            if (this@NumberGeneratorFragment::selectedLottery.isInitialized) {
                NumberGeneratorHistoryFragment().apply {
                    this.arguments = Bundle().apply {
                        putSerializable(this@NumberGeneratorFragment.resources.getString(R.string.argument_lottery), selectedLottery)
                    }
                }.also {
                    // Added to the back stack, so pressing back returns to this screen.
                    this@NumberGeneratorFragment.requireFragmentManager().beginTransaction().replace(R.id.fragmentFrame, it).addToBackStack(null).commit()
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.swipeToSort).apply {
            // Every touch goes to the detector; the listener's onDown returns true so the later
            // fling events are still delivered.
            setOnTouchListener { v, event -> gestureDetector.onTouchEvent(event) }
        }

      // Hidden until setLotteryStyle shows them for a hotpicks lottery.
      requireView().findViewById<ImageView>(R.id.addHotpick)?.visibility = View.GONE
      requireView().findViewById<ImageView>(R.id.deleteHotpick)?.visibility = View.GONE

      setHotpickClickListeners()

    }

    /**
     * Add appends a placeholder ball with value "0" that copies the first ball's id (or 0 when the
     * list is empty) and the selected lottery; delete drops the last ball. Both go through
     * updateBallRecycler and then refresh the button states, for example 3 balls plus one add
     * gives 4, which disables add when mainQuantity is 4.
     */
    private fun setHotpickClickListeners(){
       requireView().findViewById<ImageView>(R.id.addHotpick).apply {
            this.setOnClickListener {

                val newBallItems = arrayListOf<BallItem.Generated>().apply {
                    addAll(ballItems)
                    add(BallItem.Generated(false, "0", ballItems.firstOrNull()?.ballId ?: 0, selectedLottery))
                }

                updateBallRecycler(newBallItems)

                checkHotpickDisabilityState()
            }
        }

       requireView().findViewById<ImageView>(R.id.deleteHotpick).apply {
            setOnClickListener {
                // Keeps take from getting a negative count, which would throw, when the list is
                // already empty.
                if (ballItems.size > 0) {
                    arrayListOf<BallItem.Generated>().apply {
                        addAll(ballItems.take(ballItems.size - 1))
                        updateBallRecycler(this)
                    }
                }

                checkHotpickDisabilityState()
            }
        }
    }

   /**
    * The drawable and the enabled flag are set together, so a greyed icon never stays clickable.
    */
   private fun checkHotpickDisabilityState() {

       // Delete is disabled at one ball or fewer, so the user cannot remove the last one.
       requireView().findViewById<ImageView>(R.id.deleteHotpick).setImageResource(getHotpickResourceId(HotpickView.DELETE, ballItems.size > 1))
       requireView().findViewById<ImageView>(R.id.deleteHotpick).apply { isEnabled = ballItems.size > 1 }

      // Before the configs load there is no mainQuantity to compare with, so only the delete
      // button is updated.
      if (this::currentConfig.isInitialized) {
        // Add is disabled once the count reaches mainQuantity, the most balls the lottery allows.
        requireView().findViewById<ImageView>(R.id.addHotpick).setImageResource(getHotpickResourceId(HotpickView.ADD, ballItems.size < currentConfig.mainQuantity))
        requireView().findViewById<ImageView>(R.id.addHotpick).apply { isEnabled = ballItems.size < currentConfig.mainQuantity }
      }

    }

    private enum class HotpickView {
        ADD,
        DELETE
    }

    /**
     * Picks the icon for a button and its state, for example ADD with false gives the disabled add
     * drawable.
     */
    private fun getHotpickResourceId(hotpickView: HotpickView, enabled: Boolean): Int =
            when (hotpickView) {
                HotpickView.DELETE -> if (enabled) R.drawable.ic_delete_hotpick else R.drawable.ic_delete_hotpick_disabled
                HotpickView.ADD -> if (enabled) R.drawable.ic_add_hotpick else R.drawable.ic_add_hotpick_disabled
            }

    /**
     * The adapter gets old and new lists before ballItems is cleared, because the first argument
     * is ballItems itself and would already hold the new items afterwards.
     */
    private fun updateBallRecycler(newItems: ArrayList<BallItem.Generated>) {
        requireView().findViewById<RecyclerView>(R.id.ballRecycler).let {
            (it.adapter as NumberGeneratorAdapter).update(ballItems, newItems)
            ballItems.clear()
            ballItems.addAll(newItems)
        }
    }

    /**
     * onScrolled fires many times during one scroll; comparing with previouslySelected gives a
     * single 3 ms vibration for each new position.
     */
    private val onScroll = object : CarouselView.OnScrollListener() {
        override fun onScrolled(carouselView: CarouselView, position: Int, adapterPos: Int, offset: Float) {
            super.onScrolled(carouselView, position, adapterPos, offset)
            if (previouslySelected != position ) {
                 previouslySelected = position
                 val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                 vibrator.vibrate(3)
             }
        }
    }

    /**
     * adapterPosition is passed because it indexes lotteryItems; deselection needs no action.
     */
    private val onItemSelect = object : CarouselView.OnItemSelectedListener {
        override fun onItemSelected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            lotterySelected(adapterPosition)
        }

        override fun onItemDeselected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
         }
    }

    /**
     * Ignores repeat selections, stores the choice in preferences even before configs load, then
     * switches config and refreshes the screen.
     */
    private fun lotterySelected(pos: Int) {
        val item = lotteryItems[pos]

        if (selectedLottery == item.lottery) {
            // Already selected lottery - no need to change anything
            return
        }

        selectedLottery = item.lottery
        AppPreferences.numberGeneratorLastSelectedLottery = selectedLottery

        if (!configsLoaded) {
            // Might be scrolling before the configs have loaded
            return
        }

        // single throws when no config or more than one config matches; lotteryItems is built from
        // the same configs' ids, so each item has exactly one match.
        currentConfig = configs.single { it.lotteryId == selectedLottery.id }

        requireView().findViewById<TextView>(R.id.title).run {
            // The title and ball config are changed inside the fade callback, so the new lottery's
            // content appears during the animation and not before it starts.
            this.startFadeAnimation(250) {
                setLotteryStyle()
                setConfig()
            }
        }
    }

    /**
     * Sets the title from the lottery's localised name and shows the hotpick buttons only for
     * hotpicks lotteries.
     */
    private fun setLotteryStyle() {
        requireView().findViewById<TextView>(R.id.title).apply {
            text = String.format(getString(R.string.screens_numberGenerator_title), selectedLottery.localisedName())
        }

        requireView().findViewById<ImageView>(R.id.addHotpick).apply {
            this.visibleIf(selectedLottery.isHotpicks)
        }

        requireView().findViewById<ImageView>(R.id.deleteHotpick).apply {
            this.visibleIf(selectedLottery.isHotpicks)
        }


    }

    /**
     * Rebuilds the ball list and button states from currentConfig. Sorting and Save rely on every
     * ball already carrying a generated value. For example, a last generation not yet saved to the
     * checker enables Save, while one already saved disables it. View History needs any earlier
     * generation.
     */
    private fun setConfig() {

        requireView().findViewById<LinearLayout>(R.id.swipeToSort).apply {
             visibleIf(currentConfig.balls.all { ball -> ball.generated })
        }

        requireView().findViewById<RoundedButton>(R.id.viewHistory).apply {
            this.toggleEnabled(currentConfig.lastGenerated != null)
        }

        requireView().findViewById<RoundedButton>(R.id.save).apply {
            this.toggleEnabled(currentConfig.balls.all { ball -> ball.generated }
                    && (currentConfig.lastGenerated?.savedToChecker == false || currentConfig.lastGenerated == null))
        }

        requireView().findViewById<DrawCountdown>(R.id.drawCountdown).bindActionButton(currentConfig.ticket, false)
        requireView().findViewById<DrawCountdown>(R.id.drawCountdown).initialise(selectedLottery, currentConfig.drawCountdown, currentConfig.nextJackpot)

        // Without a previous generation the id and name keep their current values.
        currentConfig.lastGenerated?.let {
            generatedTicketId = it.id
            generatedTicketName = it.name
        }

        // Lotteries with a bonus, other than lottery 16, drop their special balls
        val isDoubleDipper = selectedLottery.hasBonus && selectedLottery.id != 16L
        if (isDoubleDipper) {
            // This changes the shared config object itself, so a later reselection finds no
            // special balls left and zero special quantity; repeating it has no further effect.
            currentConfig.balls.removeAll { ball -> ball.ballId.isSpecialBallId(selectedLottery) }
            currentConfig.specialQuantity = 0
        }

        val initialAdapterBallItems = ArrayList(currentConfig.balls.filter { ball -> ball.ballId != 56 && ball.ballId != 2 }) // Ball ids 56 and 2 are not displayed
        // A fresh adapter for each config; ballItems receives the same element objects, so values
        // written after Generate reach the items in this list.
        val ballAdapter = NumberGeneratorAdapter(initialAdapterBallItems)

        ballItems.clear()
        ballItems.addAll(initialAdapterBallItems)

        requireView().findViewById<RecyclerView>(R.id.ballRecycler).apply {
            adapter = ballAdapter
        }
        // The hotpick buttons match the loaded ball count before any add or delete click.
        checkHotpickDisabilityState()

        disposables.add(
                ballAdapter.spinning.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // true means the balls are spinning, so the sort hint is hidden; false marks
                    // the end of a spin.
                    if (it) {
                        requireView().findViewById<LinearLayout>(R.id.swipeToSort).visibility = View.GONE
                    } else {
                        val time = Calendar.getInstance().time
                        // The name is built from the time the spin ended, not the time Generate
                        // was pressed.
                        generatedTicketName = time.format("EEE d MMM '@' kk':'mm")
                        requireView().findViewById<RoundedButton>(R.id.generate).toggleEnabled(true)

                        // generatedLottery is fixed when Generate is pressed. If the user
                        // scrolls to another lottery while the balls spin, the result is neither
                        // shown as saveable nor stored. Only the buttons are restored to the newly
                        // selected lottery's state.
                        if (generatedLottery == selectedLottery) {
                            if (selectedLottery.isHotpicks) {
                                requireView().findViewById<ImageView>(R.id.addHotpick)?.visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.deleteHotpick)?.visibility = View.VISIBLE
                            }


                            requireView().findViewById<LinearLayout>(R.id.swipeToSort).fadeIn(500)

                            requireView().findViewById<RoundedButton>(R.id.viewHistory).apply {
                                this.toggleEnabled(true)
                            }

                            requireView().findViewById<RoundedButton>(R.id.save).apply {
                                this.toggleEnabled(true)
                            }
                            // The values were written when Generate was pressed, so ballItems
                            // already holds the full result here.
                            vm.saveGeneration(selectedLottery, generatedTicketName, ballItems)

                        } else {
                            requireView().findViewById<RoundedButton>(R.id.viewHistory).apply {
                                this.toggleEnabled(currentConfig.lastGenerated != null)
                            }

                            requireView().findViewById<RoundedButton>(R.id.save).apply {
                                this.toggleEnabled(currentConfig.balls.all { ball -> ball.generated }
                                        && (currentConfig.lastGenerated?.savedToChecker == false || currentConfig.lastGenerated == null))
                            }
                        }
                    }
                }
        )


    }

    /**
     * Each config emission resolves every lottery id through Lottery.values(); single throws when
     * an id matches no lottery. The first lottery then becomes the selection, and the carousel,
     * Generate button and ball config are rebuilt.
     */
    override fun observeVm() {
        vm.config.observe(this, Observer { data ->

          val bannerProvider = BannerAdViewHolderProvider(activity, requireView().findViewById<View>(R.id.bannerAdView), "g1")
          val advert = vm.advert
          Log.d("LoadedAdvert", advert.toString())
          if (advert.source == "") requireView().findViewById<View>(R.id.bannerAdView).makeGone() else { requireView().findViewById<View>(R.id.bannerAdView).makeVisible(); bannerProvider.bind(advert) }

            val lotteryIds = data.map { it.lotteryId }
            lotteryItems = lotteryIds.map { LotteryCarouselItem(Lottery.values().single { lottery -> lottery.id == it }) }

            if (lotteryItems.isNotEmpty()) {
                // The first lottery is the initial selection. generatedLottery is aligned
                // with it so the first spin result is treated as current.
                selectedLottery = lotteryItems.first().lottery
                generatedLottery = selectedLottery
                setLotteryStyle()

                requireView().findViewById<CarouselView>(R.id.lotteriesCarousel).apply {
                    adapter = LotteriesCarouselAdapter(lotteryItems)
                    // With one or two lotteries the carousel stays finite.
                    if (lotteryItems.size > 2) {
                        setInfinite(true)
                    }
                    setOnScrollListener(onScroll)
                    setOnItemSelectedListener(onItemSelect)
                }

                // Set before configs is assigned, but both happen on the same callback, so no
                // selection can run in between.
                configsLoaded = true
                configs = data
                currentConfig = data.single { config -> config.lotteryId == selectedLottery.id }
                // The click listener is attached only once a config exists, because the Generate
                // handler reads currentConfig and ballItems.
                setOnGenerateClick()
                setConfig()
            }
        })

        // Keeps the id used by Save in step with the ticket the view model last stored.
        vm.generatedTicketId.observe(this, Observer {
            generatedTicketId = it
        })
    }

    /**
     * Hotpicks use the current number of balls and no special balls, for example 4 balls give 4
     * main and 0 special; other lotteries use the config quantities. The last config ball's id is
     * passed as the hotpicks ball type, and last throws when the config has no balls.
     */
    private fun setOnGenerateClick() {
        requireView().findViewById<RoundedButton>(R.id.generate).apply {
            setOnClickListener {

                val mainBallQty = if (selectedLottery.isHotpicks) ballItems.size else currentConfig.mainQuantity
                val specialBallQty = if (selectedLottery.isHotpicks) 0 else currentConfig.specialQuantity
                val hotpicksBallTypeId = currentConfig.balls.last().ballId

                // The hotpick buttons and the other buttons stay locked until the spinning stream
                // reports the end of the spin.
                requireView().findViewById<ImageView>(R.id.addHotpick)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.deleteHotpick)?.visibility = View.GONE

                requireView().findViewById<RoundedButton>(R.id.generate).toggleEnabled(false)
                requireView().findViewById<RoundedButton>(R.id.save).toggleEnabled(false)
                requireView().findViewById<RoundedButton>(R.id.viewHistory).toggleEnabled(false)

                // Records which lottery this spin belongs to, so the end of the spin can check
                // whether the user has scrolled away.
                generatedLottery = selectedLottery
 
                requireView().findViewById<RecyclerView>(R.id.ballRecycler).apply {
                    (this.adapter as NumberGeneratorAdapter).generate(mainBallQty,
                            currentConfig.mainMax,
                            specialBallQty,
                            currentConfig.specialMax,
                            hotpicksBallTypeId)
                            .forEachIndexed { index, value ->
                                ballItems[index].generated = true
                                // Each returned value is written by index into ballItems and
                                // stored as text; the element is also marked as generated.
                                ballItems[index].value = value.toString()
                            }
                }
            }
        }
    }

    /**
     * A fling in any direction sorts the balls through updateBallRecycler and hides the hint.
     * onDown returns true because GestureDetector stops delivering a gesture whose down event was
     * not consumed.
     */
    inner class SwipeToSortGestureListener:GestureDetector.SimpleOnGestureListener(){
        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            arrayListOf<BallItem.Generated>().apply {
                addAll(ballItems.sortByAscending())
                updateBallRecycler(this)
            }
            requireView().findViewById<LinearLayout>(R.id.swipeToSort).makeGone()
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

    }
}
