/*
 * Lets the user pick main balls, optional special balls and draw days for a lottery ticket, then
 * saves it as a new ticket, updates an existing one or runs a quick check. Selection configs
 * arrive from the view model through vm.config. Each arrival rebuilds the lottery carousel and
 * sets up the ball grids and day filters for the lottery shown. A ticket being edited comes
 * through vm.editTicket and is applied to its lottery's config only once configs exist, so it is
 * requested again when they arrive. Ball adapters, the day filter listener and the optional switch
 * report back through listener and dayFilterListener into mainBallsValid and specialBallsValid.
 * setSaveTicketState then turns those flags into the save button's enabled state.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.os.Vibrator
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gtomato.android.ui.widget.CarouselView

import kotlin.math.min

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.items.BallItem
import uk.co.solrinex.multiapp.data.model.items.LotteryCarouselItem
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionViewModel.SelectionConfig
import uk.co.solrinex.multiapp.ui.checker.detail.CheckerDetailFragment
import uk.co.solrinex.multiapp.ui.common.decorators.MarginItemDecoration
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedEditText
import uk.co.solrinex.multiapp.util.startFadeAnimation
import uk.co.solrinex.multiapp.util.toPx

class BallSelectionFragment :
    BaseFragment<BallSelectionViewModel>(R.layout.fragment_ball_selection) {

    /**
     * Carousel items, rebuilt on every config emission. The carousel's adapter positions index
     * into this list, and in edit mode the edited lottery is moved to index 0.
     */
    lateinit var items: List<LotteryCarouselItem>
    /**
     * Matched by identity (===) against each config's lottery everywhere except
     * loadExistingTicket, so it must be one of the Lottery objects taken from configs.
     */
    lateinit var selectedLottery: Lottery
    /**
     * Last carousel position seen by onScroll; it starts at 0, so scrolling that stays on position
     * 0 does not vibrate.
     */
    var previouslySelected = 0
    /**
     * When true, the name field is hidden, the button is relabelled, the day filter grid gets no
     * layout manager and saving opens the detail screen instead of storing a ticket.
     */
    private var quickCheck = false
    /**
     * Set to true only in onViewCreated, when a positive ticket id argument is present; it also
     * picks the editing title template and hides the carousel.
     */
    var editing = false
    var editedLottery: Lottery? = null
    /**
     * Set after the first config emission; every method that reads configs returns early until it
     * is true and configs is initialised.
     */
    var configsInitialised: Boolean = false
    /**
     * A value of 0 means a new ticket; a positive value is the ticket that is loaded and then
     * updated on save.
     */
    var ticketId = 0L
    /**
     * Combined by setSaveTicketState together with the lottery's flags and the chosen days to
     * decide whether saving is allowed.
     */
    private var mainBallsValid = false
    private var specialBallsValid = false
    /**
     * One SelectionConfig per lottery; its ball items and selectedDays are changed in place, so
     * choices made for a lottery remain when the carousel comes back to it.
     */
    lateinit var configs: List<SelectionConfig>

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    /**
     * The view lifecycle owner exists before onCreateView runs, so observers can be registered
     * here. LiveData delivers only once that lifecycle is started, which means requireView inside
     * the observers finds the inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vm.loadData()

        // A missing argument bundle or flag means a normal, non-quick-check ticket.
        quickCheck = arguments?.getBoolean(getString(R.string.argument_quick_check)) ?: false
        observeVm()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun observeVm() {
        vm.config.observe(
            viewLifecycleOwner,
            Observer<List<SelectionConfig>> { configs ->
                items = configs.map { it.lottery }.map { lottery -> LotteryCarouselItem(lottery) }
                // Move edited ticket to front.
                if (editing) {
                    // Sorting on a Boolean puts false first, so the lottery whose id matches the
                    // edited one (key false) leads; the sort is stable, so the others keep their
                    // order.
                    items = items.sortedBy { editedLottery?.id != it.lottery.id }
                }
                // first() throws if the config list is empty, so at least one config must be
                // emitted.
                selectedLottery = items.first().lottery
                if (!editing) {
                    setTitleText(selectedLottery.localisedName())
                }
                requireView().findViewById<CarouselView>(R.id.lotteriesCarousel).apply {
                    setAdapter(
                        LotteriesCarouselAdapter(
                            items
                        )
                    )
                    // Infinite scrolling is turned on only with three or more lotteries; with one
                    // or two the carousel keeps its ends.
                    if (items.size > 2) {
                        setInfinite(true)
                    }
                    setOnScrollListener(onScroll)
                    setOnItemSelectedListener(onItemSelect)
                }
                // Configs must be stored before the two initialise calls below, because both look
                // up the config for selectedLottery.
                this.configs = configs
                configsInitialised = true
                initialiseBallSelection()
                initialiseDayFilters()

                // The edited ticket may have arrived before any configs and been dropped by
                // loadExistingTicket's guards, so it is requested again now that they exist.
                if (ticketId > 0) {
                    vm.loadTicket(ticketId)
                }


                // The 20 ms delay lets the scroll to the top run after the new adapters have
                // changed the layout.
                val rootScroll = requireView().findViewById<NestedScrollView>(R.id.rootScroll)
                if (rootScroll != null) { Handler().postDelayed(object: Runnable {
                    override fun run() {
                        rootScroll.scrollTo(0, 0)
                    }
                }, 20) }

            }

        )

        vm.editTicket.observe(viewLifecycleOwner,
            Observer<UserTicketItem.Checker> {
                loadExistingTicket(it)
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings for the carousel of lotteries; the adapter and listeners are added later, when
        // configs arrive.
        requireView().findViewById<CarouselView>(R.id.lotteriesCarousel).apply {
            setEnableFling(true)
            setClipChildren(false)
            setExtraVisibleChilds(4)
            setScrollingAlignToViews(true)
        }

        // Space allowed for each ball.
        val bubbleSize = 40.toPx()

        // Configure main ball recycler view
        val point = Point()
        // width, margins and bubbleSize are all in pixels.
        requireActivity().windowManager.defaultDisplay.getSize(point)
        // Column count example: with a width of 1080 px, 75 px margins and a 120 px bubble, (1080
        // - 150) / 120 = 7 by integer division, so 7 columns. Wider screens are capped at 8
        // columns.
        val width = point.x
        val margins =  25.toPx()
        val spaceLeft = width - (margins * 2)

        val maxColumns  = spaceLeft / bubbleSize
        val columns = min(8, maxColumns)

        requireView().findViewById<RecyclerView>(R.id.mainBallRecycler).apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            addItemDecoration(MarginItemDecoration(10, 5, 50, 50, true))
        }

        // Configure special ball recycler view
        requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).apply {
            // The special ball grid reuses the main grid's column count, so both grids line up.
            layoutManager = GridLayoutManager(requireContext(), columns)
            addItemDecoration(MarginItemDecoration(10, 5, 50, 50, true))
        }



        requireView().findViewById<RoundedButton>(R.id.saveTicket).setOnClickListener {
            saveTicket()
        }
        requireView().findViewById<RoundedButton>(R.id.resetTicket).setOnClickListener {
            resetTicket()
        }


        // Day filters get a two-column grid only outside quick check.
        if (!quickCheck) {
            // Configure day filter recycler view
            requireView().findViewById<RecyclerView>(R.id.dayFiltersRecyclerView).apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                addItemDecoration(MarginItemDecoration(5, 5, 5, 5, true))
            }
        }

        requireView().findViewById<NestedScrollView>(R.id.rootScroll).smoothScrollTo(0,0)

        // A missing bundle or key gives 0, which keeps the screen in new-ticket mode.
        ticketId = arguments?.getLong(getString(R.string.argument_ticket_id), 0) ?: 0

        if (ticketId > 0) {
            editing = true
            // Editing needs the lottery argument: without it the non-null cast fails. Its id is
            // used to move the lottery to the front and to find its config.
            editedLottery = arguments?.getSerializable(getString(R.string.argument_lottery)) as Lottery

            // This first request may complete before configs exist; the config observer repeats it
            // in that case.
            vm.loadTicket(ticketId)


        }

    }

    /**
     * Copies the saved ticket onto its lottery's config: matching balls are selected, others may
     * be disabled, and the saved days, name and title are restored. The method does nothing until
     * configs are ready.
     */
    private fun loadExistingTicket(ticket: UserTicketItem.Checker) {
        if (!configsInitialised) return
        if (!this::configs.isInitialized) return
        // Matches by id rather than identity because editedLottery comes from the arguments;
        // single() throws unless exactly one config matches.
        val config = configs.single { it.lottery.id == editedLottery?.id }
        // A main ball is selected when the ticket holds a ball with the same value and ballId. For
        // other balls, non-hotpicks lotteries always disable them.
        config.mainBallItems.forEach { ball ->
            if (ticket.balls.any { it.value == ball.value && it.ballId == ball.ballId }) {
                ball.selected = true
            } else if (editedLottery?.isHotpicks == true) {
                // For hotpicks, unselected balls are disabled only when the ticket's ball count
                // equals mainBallQuantity. For example, 5 of 5 locks the rest, while 3 of 5 leaves
                // them pickable.
                if (ticket.balls.size == config.mainBallQuantity) {
                    ball.disabled = true
                }
            } else {
                ball.disabled = true
            }
        }
        // An unselected special ball is disabled when the ticket has any ball from the same ballId
        // set.
        config.specialBallItems?.forEach { ball ->
            if (ticket.balls.any { it.value == ball.value && it.ballId == ball.ballId }) {
                ball.selected = true
            } else if (ticket.balls.any { it.ballId == ball.ballId }) ball.disabled = true
        }

        // The switch is checked when any special ball was saved, so the special section starts out
        // open.
        if (config.specialBallItems?.any { it.selected } == true) requireView().findViewById<Switch>(R.id.optionalSwitch).isChecked =
            true
        // A fresh ArrayList is used, so later day toggles change the config's own list and not the
        // ticket's.
        config.selectedDays = ArrayList(ticket.days)

        // Passing the config makes initialiseBallSelection force the switch on and show the
        // special section when special balls are selected.
        initialiseBallSelection(config)
        initialiseDayFilters()

        requireView().findViewById<RoundedEditText>(R.id.ticketName)
            .setText(ticket.name.orEmpty())
        val text = ticket.name ?: String.format(
            getString(R.string.screens_ballSelection_editingTicketDefaultName),
        editedLottery?.localisedName())
        setTitleText(text)

        // This overrides the count-based value that initialiseBallSelection has just computed, so
        // an edited ticket starts with its main balls treated as valid.
        mainBallsValid = true
    }

    /**
     * Switches the screen to the lottery at carousel position pos. Choosing the lottery already
     * shown does nothing.
     */
    fun lotterySelected(pos: Int) {
        val item = items[pos]
        if (selectedLottery === items[pos].lottery) return

        // Set the title
        selectedLottery = items[pos].lottery
        // The title changes only after the 250 ms fade has run.
        requireView().findViewById<TextView>(R.id.title).startFadeAnimation(250) {
            setTitleText(item.lottery.localisedName())
        }

        // Configure ball selection
        initialiseBallSelection()

        // Configure day filters
        initialiseDayFilters()

        // By the time the delayed scroll runs, the view may be gone; requireView would then throw,
        // and the exception is swallowed.
        Handler().postDelayed(object: Runnable {
            override fun run() {
                try {
                    requireView().findViewById<NestedScrollView>(R.id.rootScroll).scrollTo(0, 0)
                } catch (e: Exception) { }
            }
        }, 20)

    }

    private val onScroll = object : CarouselView.OnScrollListener() {

        // Vibrates for 3 ms each time the carousel settles on a different position than the last
        // one seen.
        override fun onScrolled(carouselView: CarouselView, position: Int, adapterPos: Int, offset: Float) {
            super.onScrolled(carouselView, position, adapterPos, offset)
            if (previouslySelected != position) {
                previouslySelected = position
                val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(3)
            }
        }
    }

    /**
     * Called when one of lotteries get's selected within [CarouselView]
     */
    private val onItemSelect = object: CarouselView.OnItemSelectedListener {
        override fun onItemDeselected(carouselView: CarouselView, position: Int, adapterPos: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            // NO OP
        }

        override fun onItemSelected(carouselView: CarouselView, position: Int, adapterPos: Int,
            adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            // adapterPos, not position, is used because it indexes into items even when the
            // carousel is infinite.
            lotterySelected(adapterPos)
        }

    }

    /**
     * Called whenever one of the day filters is clicked.
     */
    private val dayFilterListener = object : OnDayFilterChange {
        // Adds or removes the day in the current config's selectedDays. That is the same list
        // handed to DayFilterAdapter, so the grid and the config stay in step. The save button is
        // then rechecked.
        override fun onChange(day: Int, selected: Boolean) {
            if (!this@BallSelectionFragment::configs.isInitialized) return
            val config = configs.single { it.lottery === selectedLottery }
            if (selected && !config.selectedDays.contains(day)) config.selectedDays.add(day)
            else config.selectedDays.remove(day)
            setSaveTicketState()
        }
    }

    /**
     * Builds the day grid from the selected lottery's draw days. Its config's selectedDays is
     * passed as the current choice, so each lottery shows its own chosen days.
     */
    internal fun initialiseDayFilters() {
        if (!configsInitialised) return
        if (!this::configs.isInitialized) return
        val config = configs.single { it.lottery === selectedLottery }
        requireView().findViewById<RecyclerView>(R.id.dayFiltersRecyclerView).apply {
            val items = selectedLottery.drawDays
            adapter = DayFilterAdapter(items, dayFilterListener, config.selectedDays)
        }
        requireView().findViewById<RecyclerView>(R.id.dayFiltersRecyclerView).adapter?.notifyDataSetChanged()
    }

    interface OnDayFilterChange {
        fun onChange(day: Int, selected: Boolean)
    }

    /**
     * Sets up the ball grids, labels, optional switch and validity flags for selectedLottery. When
     * editTicket has selected special balls, the special section is forced open.
     */
    private fun initialiseBallSelection(editTicket: SelectionConfig? = null) {
        val optionalSwitch = requireView().findViewById<Switch>(R.id.optionalSwitch)
        // Hiding the switch comes before the guards, so it stays hidden while configs are not
        // ready. Later it is shown only for an optional special set.
        optionalSwitch.visibility = View.GONE

        if (!configsInitialised) return
        if (!this::configs.isInitialized) return
        if (quickCheck) {
            requireView().findViewById<RoundedEditText>(R.id.ticketName).visibility = GONE
            requireView().findViewById<RoundedButton>(R.id.saveTicket)
                .setText(R.string.screens_ballSelection_quickCheck)
        } else {
            requireView().findViewById<RoundedButton>(R.id.saveTicket)
                    .setText(R.string.screens_ballSelection_saveTicket)
        }

        if (editing) {
            requireView().findViewById<LinearLayout>(R.id.lotteryCarouselLayout).visibility = GONE
        }

        // Looks up the config by identity; single() throws unless exactly one config holds
        // selectedLottery.
        val config = configs.single { it.lottery === selectedLottery }

        // An empty main ball list with retry below 10 only logs a message; setup goes on with the
        // empty list.
        if (config.mainBallItems.size == 0) {
            if (retry < 10) {
                Log.d("WRD", "Retry config check")
            }
        }

        // The main ball adapter gets the items, the listener, the quantity to pick and pickMin, or
        // -1 when the lottery has none.
        val lottery = config.lottery

        // Configure Adapter
        requireView().findViewById<RecyclerView>(R.id.mainBallRecycler).adapter =
            BallSelectionAdapter(
                config.mainBallItems,
                listener,
                config.mainBallQuantity,
                config.lottery.pickMin ?: -1
            )

        // Hotpicks lotteries and lotteries with a pickMin get the "up to" wording; others get the
        // select wording.
        if (selectedLottery.isHotpicks) {
            val text = String.format(getString(R.string.select_up_to, "Main Ball", config.mainBallQuantity))
            requireView().findViewById<TextView>(R.id.selectMain).text = text
        } else {
            if (selectedLottery.pickMin != null) {
                val text = String.format(getString(R.string.select_up_to, "Main Ball", config.mainBallQuantity))
                requireView().findViewById<TextView>(R.id.selectMain).text = text
            } else {
                val text = String.format(getString(R.string.screens_ballSelection_selectSpecialBalls, "Main Ball", config.mainBallQuantity))
                requireView().findViewById<TextView>(R.id.selectMain).text = text
            }

            val optionalSwitch = requireView().findViewById<Switch>(R.id.optionalSwitch)
            // A lottery whose special balls are not optional starts with the switch checked.
            optionalSwitch.isChecked = !lottery.optionalSpecial

            requireView().findViewById<Switch>(R.id.optionalSwitch)
                .setOnCheckedChangeListener { _, isChecked ->
                    listener.onChange(isChecked, BallSelectionAdapter.SelectionType.SPECIAL, false)
                    // The switch reports its checked state to listener as special validity,
                    // without scrolling. Checked shows the special grid with the select wording;
                    // unchecked hides it with the include wording.
                    if (isChecked) {

                        requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                            VISIBLE
                        val text = String.format(
                            getString(
                                R.string.screens_ballSelection_selectSpecialBalls,
                                config.specialBallItems?.first()?.name,
                                config.specialBallQuantity
                            )
                        )
                        requireView().findViewById<TextView>(R.id.selectSpecial).text = text
                    } else {
                        val text = String.format(
                            getString(
                                R.string.screens_ballSelection_includeSpecialBalls,
                                config.specialBallItems?.first()?.name,
                                config.specialBallQuantity
                            )
                        )
                        requireView().findViewById<TextView>(R.id.selectSpecial).text = text

                        requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                            GONE
                        requireView().findViewById<RecyclerView>(R.id.specialBallRecycler)
                            .adapter?.notifyDataSetChanged()
                    }
                }
        }

        // Check current disability states
        mainBallsValid =
            config.mainBallItems.count { it.selected } == config.mainBallQuantity
        // Special balls count as invalid only when all of these hold: the set exists and is
        // non-empty, the lottery has no bonus, specials are not optional, and the selected count
        // differs from specialBallQuantity. For example, 1 of 2 required specials picked makes
        // this false; 2 of 2 makes it true.
        specialBallsValid = (config.specialBallItems != null && config.specialBallItems.isNotEmpty() && !selectedLottery.hasBonus &&
                config.specialBallItems.count { it.selected } != config.specialBallQuantity &&
                        !selectedLottery.optionalSpecial).not()
        setSaveTicketState()

        // The special section appears only when a special set exists and the lottery has no bonus
        // or has more than two ball sets.
        if (config.specialBallItems != null
                    && (!selectedLottery.hasBonus || lottery.ballSets.size > 2)) {
            if (config.specialBallItems.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.selectSpecial).visibility = VISIBLE
                // Special balls have no minimum, so -1 is passed in place of pickMin.
                requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).adapter =
                    BallSelectionAdapter(
                        config.specialBallItems,
                        listener,
                        config.specialBallQuantity,
                        -1
                    )
                // Required specials are always shown and need no switch. Optional ones start
                // hidden behind the switch with the include wording.
                if (!lottery.optionalSpecial) {
                    requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                        VISIBLE
                    val text = String.format(
                        getString(
                            R.string.screens_ballSelection_selectSpecialBalls,
                            config.specialBallItems.first().name,
                            config.specialBallQuantity
                        )
                    )
                    requireView().findViewById<TextView>(R.id.selectSpecial).text = text
                    requireView().findViewById<Switch>(R.id.optionalSwitch).visibility = GONE
                } else {

                    requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                        GONE
                    val text = String.format(
                        getString(
                            R.string.screens_ballSelection_includeSpecialBalls,
                            config.specialBallItems.first().name,
                            config.specialBallQuantity
                        )
                    )
                    requireView().findViewById<TextView>(R.id.selectSpecial).text = text
                    requireView().findViewById<Switch>(R.id.optionalSwitch).visibility = VISIBLE
                }
            } else {
                // An empty special set hides the grid, the label and the switch.
                requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                    GONE
                requireView().findViewById<TextView>(R.id.selectSpecial).visibility = GONE
                requireView().findViewById<Switch>(R.id.optionalSwitch).visibility = GONE
            }
        } else {
            // The switch was already hidden at the start of this method, so only the grid and the
            // label need hiding here.
            requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                GONE
            requireView().findViewById<TextView>(R.id.selectSpecial).visibility = GONE

        }

        retry = 0

        editTicket?.specialBallItems?.apply {
            // Checking the switch fires its listener, which also sets the select wording and
            // reports the special state.
            if (any { it.selected }) {
                val optionalSwitch = requireView().findViewById<Switch>(R.id.optionalSwitch)
                optionalSwitch.isChecked = true
                requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility =
                    VISIBLE
                requireView().findViewById<TextView>(R.id.selectSpecial).visibility = VISIBLE
            }
        }
    }

    var retry = 0
    /**
     * Receives validity changes from the ball adapters and the optional switch. It may scroll the
     * page, stores the flag for the matching selection type, then refreshes the save button.
     */
    private val listener = object : OnDisabilityStateChange {
        override fun onChange(valid: Boolean, type: BallSelectionAdapter.SelectionType, doScroll: Boolean) {
            when (type) {
                BallSelectionAdapter.SelectionType.MAIN -> {
                    // When main balls are complete and specials are visible, the page scrolls to
                    // the special grid. Otherwise it scrolls by the scroll view's own height,
                    // toward the bottom.
                    if (doScroll && requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility == VISIBLE) {
                        requireView().findViewById<NestedScrollView>(R.id.rootScroll)
                            .smoothScrollTo(
                                0,
                                requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).y.toInt()
                            )
                    } else if (doScroll) {
                        requireView().findViewById<NestedScrollView>(R.id.rootScroll)
                            .smoothScrollTo(
                                0,
                                requireView().findViewById<NestedScrollView>(R.id.rootScroll).height
                            )
                    }
                    mainBallsValid = valid
                }
                BallSelectionAdapter.SelectionType.SPECIAL -> {
                    if (doScroll) {
                        requireView().findViewById<NestedScrollView>(R.id.rootScroll)
                            .smoothScrollTo(
                                0,
                                requireView().findViewById<NestedScrollView>(R.id.rootScroll).height
                            )
                    }
                    // Switch changes also land here, with doScroll false, so the page does not
                    // move.
                    specialBallsValid = valid
                }
                else -> Unit
            }
            setSaveTicketState()
        }
    }

    interface OnDisabilityStateChange {
        fun onChange(
            valid: Boolean,
            type: BallSelectionAdapter.SelectionType,
            doScroll: Boolean
        )
    }

    /**
     * Fills the editing or adding title template with name, choosing by the editing flag.
     */
    internal fun setTitleText(name: String) {
        val title = String.format(
            if (editing)
                getString(R.string.screens_ballSelection_editingTicket)
            else
                getString(R.string.screens_ballSelection_addTicket),
            name
        )
        Log.i("SET TITLE", "setting to $title")

        requireView().findViewById<TextView>(R.id.title).text = title

    }

    /**
     * Enables the save button only when configs are ready and the current config has at least one
     * day.
     */
    private fun setSaveTicketState() {
        Log.d("SaveTicketState", "Running, $mainBallsValid, $specialBallsValid")
        if (!configsInitialised) return
        if (!this::configs.isInitialized) return
        val config = configs.single { it.lottery === selectedLottery }
        val button = requireView().findViewById<RoundedButton>(R.id.saveTicket)

        // Besides the days, main balls must be valid and so must one of these: valid specials,
        // optional specials, or a hotpicks lottery. For example, 6 of 6 main balls with optional
        // specials and one day enables the button; zero days disables it.
        button.toggleEnabled(
            ((mainBallsValid && (specialBallsValid || selectedLottery.optionalSpecial)) ||
                    (selectedLottery.isHotpicks && mainBallsValid)) && config.selectedDays.isNotEmpty(),
            R.color.colorPrimary
        )
    }

    /**
     * Clears selection and disabled state from the main balls and, only when the special grid is
     * visible, from the special balls. The flags and save button are then updated and the page
     * scrolls back to the top.
     */
    private fun resetTicket() {
        val mainRecycler = requireView().findViewById<RecyclerView>(R.id.mainBallRecycler)
        if (mainRecycler.adapter != null) {
            (mainRecycler.adapter as BallSelectionAdapter).items.forEach {
                it.disabled = false
                it.selected = false
            }
            mainRecycler.adapter!!.notifyDataSetChanged()
        }

        if (requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility == VISIBLE) {
            val recycler  =requireView().findViewById<RecyclerView>(R.id.specialBallRecycler)
            val adapter = recycler.adapter as BallSelectionAdapter
            adapter.items.forEach {
                it.disabled = false
                it.selected = false
            }
            adapter.notifyDataSetChanged()
        }

        mainBallsValid = false
        // Specials count as valid when their grid is hidden, so only the main balls stay required.
        specialBallsValid =
            requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).visibility != VISIBLE
        setSaveTicketState()

        requireView().findViewById<NestedScrollView>(R.id.rootScroll).smoothScrollTo(0,0)
    }


    /**
     * Hides the soft keyboard attached to the window of the given view.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Saves the ticket.
     */
    private fun saveTicket() {

        // Collects the selected balls from the adapters and either runs a quick check or saves the
        // ticket and goes back. The main grid must have an adapter, or the cast throws.
        val recycler  = requireView().findViewById<RecyclerView>(R.id.mainBallRecycler)
        val adapter = recycler.adapter as BallSelectionAdapter
        val main = adapter.items.filter { it.selected }
        var special = listOf<BallItem.UserTicket>()

        // Specials are read whenever the special grid has an adapter, whether or not it is
        // visible. The balls are passed with main balls first.
        if (requireView().findViewById<RecyclerView>(R.id.specialBallRecycler).adapter != null) {
            val specialRecycler = requireView().findViewById<RecyclerView>(R.id.specialBallRecycler)
            val specialAdapter = specialRecycler.adapter as BallSelectionAdapter
            special = specialAdapter.items.filter { it.selected }
        }

        // Hide the keyboard so it does not show on save screen.
        val button = requireView().findViewById<RoundedButton>(R.id.saveTicket)
        hideKeyboardFrom(
            requireActivity(),
            button
        )

        // Save the ticket
        val config = configs.first { it.lottery === selectedLottery }
        val lottery = config.lottery
        val drawDays = config.selectedDays
        // A quick check hands the ticket, named with the default template, to the view model and
        // opens the detail screen in quick-check mode for this lottery.
        if (quickCheck) {
            vm.setQuickCheckTicket(
                lottery = selectedLottery,
                name =  String.format(getString(R.string.screens_ballSelection_editingTicketDefaultName),
                selectedLottery.localisedName()),
                balls = main + special
            )
            // The detail screen replaces this one in fragmentFrame and is added to the back stack,
            // so Back returns here.
            val fragment = CheckerDetailFragment()
            val args = Bundle()
            args.putBoolean(
                getString(R.string.argument_quick_check), true
            )
            args.putSerializable(resources.getString(R.string.argument_lottery), selectedLottery)
            fragment.arguments = args

            // Route to the ticket details screen.
            requireFragmentManager().beginTransaction().replace(R.id.fragmentFrame, fragment)
                .addToBackStack(null).commit()
        } else {
            // An empty name field is sent as null; loadExistingTicket falls back to the default
            // title when the name is null.
            val name: String? = if (requireView().findViewById<RoundedEditText>(R.id.ticketName).text.isNotEmpty()) {
                requireView().findViewById<RoundedEditText>(R.id.ticketName).text.toString()
            } else {
                null
            }
            Log.i("TICKET", "Saving with name $name")
            // Editing updates the ticket by ticketId; otherwise a new ticket is saved under the
            // lottery's id. Either way the back stack is then popped.
            if (editing) {
                vm.updateTicket(
                    ticketId, name, main + special, drawDays
                )

            } else {
                vm.saveTicket(
                    lottery.id, name, main + special, drawDays
                )
            }
            // Go back to the previous screen.
            requireFragmentManager().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
