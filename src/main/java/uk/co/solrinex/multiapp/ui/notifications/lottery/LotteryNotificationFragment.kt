/*
 * Shows and edits the notification settings for one lottery: a jackpot threshold slider, a
 * rollover count slider, a grid of draw days for latest-result alerts, and a list of reminders. On
 * view creation it asks the view model for the stored notification and the reminders, and it
 * builds the controls from the Lottery passed in the arguments. Each notification emission pushes
 * values into the sliders and draw-day items. User changes go back through vm.toggleNotification.
 * A stream of (type, state) pairs disables a slider while posting, stores the new value on
 * success, or rolls the control back and shows an error dialog on failure.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Currency
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_lottery_notifications.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.model.items.DrawDayItem
import uk.co.solrinex.multiapp.data.model.items.ReminderItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderFragment
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.visibleIf

class LotteryNotificationFragment : BaseFragment<LotteryNotificationViewModel>(R.layout.fragment_lottery_notifications), AddReminderFragment.OnReminderAdded {

    /**
     * Requires the Lottery argument under this key; if it is missing, the non-null cast throws on
     * first access.
     */
    private val lottery by lazy {
        arguments?.getSerializable(resources.getString(R.string.argument_lottery)) as Lottery
    }
    /**
     * The same list object is handed to DrawDayAdapter, and setLatestResultNotification rebuilds
     * it in place after passing its old contents to update().
     */
    private val drawDays = ArrayList<DrawDayItem>()
    /**
     * Backs ReminderAdapter in the same way: the observer passes the old contents to update()
     * before replacing them.
     */
    private val reminders = ArrayList<ReminderItem>()
    /**
     * Holds the last confirmed server state; success handlers overwrite it, and failure handlers
     * restore the controls from it.
     */
    lateinit var notification : LotteryNotificationViewModel.Notification
    /**
     * Pending debounce for draw-day changes; null until the first checkbox change.
     */
    private var timer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results arrive through vm.notification and vm.reminders, which observeVm handles.
        vm.loadNotifications(lottery.id)
        vm.loadReminders(lottery.id)

        title.text = String.format(getString(R.string.screens_notifications_lottery_title), lottery.localisedName())

        reminderRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        reminderRecycler.layoutManager = LinearLayoutManager(requireContext())
        reminderRecycler.adapter = ReminderAdapter(reminders, onReminderDeleted)
        addReminder.setOnClickListener {
            val fragment = AddReminderFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(resources.getString(R.string.argument_lottery), lottery)
            }
            // Targeting this fragment lets AddReminderFragment call onReminderAdded, which reloads
            // the list.
            fragment.setTargetFragment(this@LotteryNotificationFragment, 1)
            fragment.show(requireFragmentManager(), getString(R.string.tag_add_reminder))
        }

        // With no draw days the section is hidden and drawDays stays empty, so the value sent for
        // latest results can only be "0000000".
        if (lottery.drawDays.isEmpty()) {
            latestResults.makeGone()
        } else {
            drawDays.clear()
            // Every item starts unchecked; setLatestResultNotification sets the real states once
            // the notification arrives.
            drawDays.addAll(lottery.drawDays.map {
                DrawDayItem(String.format(getString(R.string.screens_notifications_lottery_drawDay), getString(vm.getWeekdayNameResource(it))),  it, false)
            })

            // Animations are turned off, so adapter updates from update() redraw without
            // animating.
            drawDaysRecycler.itemAnimator = null

            drawDaysRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
            drawDaysRecycler.adapter = DrawDayAdapter(drawDays, onDrawDayCheckChanged)
        }

        configureSliders()

        if (!lottery.hasJackpotNotifications) {
            jackpotNotifications.makeGone()
        }

        if (!lottery.hasRolloverNotifications) {
            rolloverNotifications.makeGone()
        }
    }

    private fun configureSliders() {
        // One slider step equals 1,000,000 × jackpotMultiplier in currency units.
        jackpotNotificationThreshold.max = lottery.maxJackpotValueNotification
        jackpotNotificationThreshold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress 5 with multiplier 2 gives 10,000,000, sent as "10000000" with enabled
                // true; progress 0 sends "0" and disables the alert.
                val value = getJackpotNotificationValue()
                vm.toggleNotification(context, NotificationType.JackpotAlert, lottery.id, value.toString(), value > 0)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress == 0) {
                    jackpotNotification.text = getString(R.string.screens_notifications_lottery_jackpotNotifyNone)
                } else {
                    // The lottery's own currency wins; the symbol for the selected language and
                    // country is used only when the lottery has none.
                    val localSymbol = Currency.getInstance(Locale(AppPreferences.selectedLanguage, AppPreferences.selectedCountry.code)).symbol ?: "£"
                    val symbol = lottery.currency ?: localSymbol

                    // The label uses progress × multiplier without the million factor, so progress
                    // 5 with multiplier 2 inserts the symbol followed by "10".
                    jackpotNotification.text = String.format(
                            getString(R.string.screens_notifications_lottery_jackpotNotifyThreshold),
                            (symbol + (progress * lottery.jackpotMultiplier).toString())
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Rollover progress is used directly as a count, and 0 means off.
        rolloverNotificationThreshold.max = lottery.maxRolloverNotification
        rolloverNotificationThreshold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                vm.toggleNotification(context, NotificationType.RolloverAlert, lottery.id, (seekBar?.progress ?: 0).toString(), (seekBar?.progress ?: 0) > 0)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic setProgress calls also land here, so labels follow server values
                // without a toggle being posted; only onStopTrackingTouch posts.
                when (progress) {
                    0 -> rolloverNotification.text = getString(R.string.screens_notifications_lottery_rolloverNotifyNone)
                    1 -> rolloverNotification.text = getString(R.string.screens_notifications_lottery_rolloverNotifyOnce)
                    else -> rolloverNotification.text = String.format(getString(R.string.screens_notifications_lottery_rolloverNotifyThreshold), progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    /**
     * Called by AddReminderFragment after it saves a reminder.
     */
    override fun onReminderAdded() {
        vm.loadReminders(lottery.id)
    }

    private fun getJackpotNotificationValue(): Int {
        // Inverse of the division in setJackpotNotification.
        return jackpotNotificationThreshold.progress * 1000000 * lottery.jackpotMultiplier
    }

    override fun observeVm() {
        // Each emission replaces the cached notification and re-syncs all three controls from it.
        vm.notification.observe(this, Observer {
            notification = it
            setJackpotNotification()
            setRolloverNotification()
            setLatestResultNotification()
        })

        vm.reminders.observe(this, Observer {
            reminderRecycler.visibleIf(it.isNotEmpty())
            reminderDivider.visibleIf(it.isNotEmpty())
            (reminderRecycler.adapter as ReminderAdapter).update(reminders, it)
            reminders.clear()
            reminders.addAll(it)
        })

        // Pairs of NotificationType and state are handled on the main thread because they touch
        // views; disposables holds the subscription.
        disposables.add(
            vm.notificationToggleState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.second) {
                        LotteryNotificationViewModel.NotificationToggleState.Posting -> setNotificationEnabled(false, it.first)
                        LotteryNotificationViewModel.NotificationToggleState.Success -> onNotificationToggleSuccess(it.first)
                        LotteryNotificationViewModel.NotificationToggleState.Failed -> onNotificationToggleFailed(it.first)
                    }
                }
        )
    }

    private fun setJackpotNotification() {
        // Integer division truncates. A jackpot of 15,000,000 with multiplier 2 gives slider 7,
        // which maps back to 14,000,000.
        val sliderValue: Int = notification.jackpot / 1000000 / lottery.jackpotMultiplier

        when {
            // The animated overload exists only from API 24.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                jackpotNotificationThreshold.setProgress(sliderValue, true)
            }
            else -> {
                jackpotNotificationThreshold.progress = sliderValue
            }
        }
    }

    private fun setRolloverNotification() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                rolloverNotificationThreshold.setProgress(notification.rollover, true)
            }
            else -> {
                rolloverNotificationThreshold.progress = notification.rollover
            }
        }
    }

    private fun setLatestResultNotification() {
        // Marks checked exactly the items whose day appears in the notification's drawDays.
        val changed = drawDays.map {
            DrawDayItem(it.name, it.day, notification.drawDays.contains(it.day))
        }
        (drawDaysRecycler.adapter as DrawDayAdapter).update(drawDays, changed)
        drawDays.clear()
        drawDays.addAll(changed)
    }

    private fun setNotificationEnabled(enabled: Boolean, type: NotificationType) {
        // Only the two sliders are disabled while posting; the draw-day grid stays usable, and the
        // timer debounces its changes.
        when (type) {
            NotificationType.JackpotAlert -> {
                jackpotNotificationThreshold.isEnabled = enabled
            }
            NotificationType.RolloverAlert -> {
                rolloverNotificationThreshold.isEnabled = enabled
            }
            else -> {}
        }
    }

    private fun onNotificationToggleSuccess(type: NotificationType) {
        // Copies what the controls now show into the cache, so a later failure rolls back to this
        // confirmed value.
        if (this::notification.isInitialized) {
            setNotificationEnabled(true, type)

            when (type) {
                NotificationType.LatestResult -> {
                    notification.drawDays = drawDays.filter { it.checked }.map { it.day }
                }
                NotificationType.JackpotAlert -> {
                    notification.jackpot = getJackpotNotificationValue()
                }
                NotificationType.RolloverAlert -> {
                    notification.rollover = rolloverNotificationThreshold.progress
                }
                else -> {}
            }
        }
    }

    private fun onNotificationToggleFailed(type: NotificationType) {
        setNotificationEnabled(true, type)

        // Restores the control from the cached notification, which still holds the last confirmed
        // value.
        when (type) {
            NotificationType.LatestResult -> {
                setLatestResultNotification()
            }
            NotificationType.JackpotAlert -> {
                setJackpotNotification()
            }
            NotificationType.RolloverAlert -> {
                setRolloverNotification()
            }
            else -> {}
        }

        AlertDialog.Builder(requireContext())
                .setPositiveButton(getString(R.string.buttons_ok)) { _, _ -> }
                .setTitle(getString(R.string.screens_notifications_errorTitle))
                .setMessage(getString(R.string.screens_notifications_errorMessage))
                .create()
                .show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be hosted by MainActivity, or this cast throws.
        with (requireActivity() as MainActivity) {
            setHomeAsUp()
        }
    }

    interface OnDrawDayCheckedChanged {
        fun onChanged(checked: Boolean, day: Int)
    }
    /**
     * Exactly one item must match the day, or single() throws; the flag is changed in place and
     * the send is debounced.
     */
    private val onDrawDayCheckChanged = object : OnDrawDayCheckedChanged {
        override fun onChanged(checked: Boolean, day: Int) {
            drawDays.single { it.day == day }.apply {
                this.checked = checked
            }
            scheduleDrawDayNotification()
        }
    }

    interface OnReminderDelete {
        fun onDelete(id: Long)
    }
    private val onReminderDeleted = object : OnReminderDelete {
        override fun onDelete(id: Long) {
            // Reminders are reloaded once the delete is done, to refresh the list.
            vm.deleteReminder(requireContext(), id) { vm.loadReminders(lottery.id) }
        }
    }

    // Sends the draw day selection one second after the last change
    private fun scheduleDrawDayNotification() {
        // Cancelling first means only the last change within the second is sent.
        timer?.cancel()
        timer = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                val value = getLatestResultNotificationValue()
                // For example, with Wednesday (3) and Saturday (6) checked, the value is "0010010"
                // and enabled is true; all unchecked gives "0000000" and disables the alert.
                vm.toggleNotification(context, NotificationType.LatestResult, lottery.id, value, value.contains("1"))
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }
        timer?.start()
    }

    // One digit per weekday 1..7: "1" if that draw day is checked, otherwise "0"
    private fun getLatestResultNotificationValue() : String {
        // Weekdays missing from drawDays, and days hidden when the lottery has none, count as
        // unchecked.
        val weekdays = listOf(1, 2, 3, 4, 5, 6, 7)
        return StringBuilder().apply {
            weekdays.forEach { day ->
                val checked = drawDays.singleOrNull { it.day == day }?.checked ?: false
                if (checked) {
                    append(1)
                }
                else {
                    append(0)
                }
            }
        }.toString()
    }

    /**
     * The application must be LotteryResultsApp; its appComponent injects this fragment's
     * dependencies.
     */
    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }
}
