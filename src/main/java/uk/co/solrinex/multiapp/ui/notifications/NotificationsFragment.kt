/*
 * Drives the notifications settings screen: a system notification status panel, a special events
 * switch and a list of lottery types that opens a per-lottery settings screen. Switch changes are
 * debounced through a CountDownTimer before going to the view model. The view model's special
 * events value keeps the switch in step and is remembered, so the switch can be set back when the
 * view model reports a failed change. The type list starts from the saved selected lotteries and
 * is rebuilt from each config emission.
 */
package uk.co.solrinex.multiapp.ui.notifications

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_notifications.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.notifications.lottery.LotteryNotificationFragment

class NotificationsFragment : BaseFragment<NotificationsViewModel>(R.layout.fragment_notifications) {

    /**
     * Last special events value reported by the view model, kept so the switch can be put back
     * after a failed change.
     */
    private var specialEventsEnabled = false
    private var attemptedToggle: Boolean = false
    private lateinit var timer: CountDownTimer

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.loadSpecialEvents()
        requireView().typeRecycler.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().typeRecycler.layoutManager = LinearLayoutManager(requireContext())
        // This first list comes from saved preferences and is replaced by a new adapter whenever
        // vm.config emits.
        requireView().typeRecycler.adapter =
            NotificationTypeAdapter(AppPreferences.selectedLotteries, listener)
        // Setting isChecked in code, as the observer and the failure handler do, also runs this
        // listener when the checked state changes.
        requireView().specialToggle.setOnCheckedChangeListener { _, isChecked -> scheduleSpecialEventsNotification(isChecked) }
        view.instruction3.text = getString(R.string.screens_notifications_instruction3).withApp()
    }

    // Waits a second after the last toggle before sending the change
    private fun scheduleSpecialEventsNotification(isChecked: Boolean) {
        // Cancelling the pending timer lets only the last toggle reach the view model; for
        // example, on, off, on within half a second sends toggleNotification with true once, one
        // second after the last tap.
        if (::timer.isInitialized) timer.cancel()
        timer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                attemptedToggle = false
                vm.toggleNotification(context, isChecked)
            }
        }

        timer.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the panel matches the system setting even after the user changes
        // it outside the app.
        setNotificationState()
    }

    override fun observeVm() {
        vm.specialEvents.observe(this, Observer {
            specialEventsEnabled = it
            requireView().specialToggle.isChecked = specialEventsEnabled
        })

        vm.config.observe(this, Observer {
            requireView().typeRecycler.adapter =
                NotificationTypeAdapter(it.map { it.lottery }, listener)
        })

        // The subscription is held in disposables and cleared in onDestroy; a false value shows
        // the error dialog.
        disposables.add(vm.specialEventsState.subscribe { if (!it) onSpecialToggleFailed() })
    }

    private fun onSpecialToggleFailed() {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(getString(R.string.buttons_ok)) { _, _ -> }
            .setTitle(getString(R.string.screens_notifications_errorTitle))
            .setMessage(getString(R.string.screens_notifications_errorMessage))
            .create()
            .show()
        // Puts the switch back to the last value the view model confirmed.
        requireView().specialToggle.isChecked = specialEventsEnabled
    }

    private fun setNotificationState() {
        val white = ContextCompat.getColor(requireContext(), R.color.colourWhite)
        val black = ContextCompat.getColor(requireContext(), R.color.colourBlack)
        // Whichever branch runs, one panel is shown with a gray background and black text, and the
        // other is hidden with no background and white text.
        when (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            true -> {
                requireView().disabled.visibility = View.GONE
                requireView().enabled.visibility = View.VISIBLE
                requireView().instructionsLayout.visibility = View.GONE
                requireView().enabled.setBackgroundResource(R.drawable.bg_selected_gray)
                requireView().enabledText.setTextColor(black)
                requireView().disabled.background = null
                requireView().disabledText.setTextColor(white)
            }
            false -> {
                requireView().enabled.visibility = View.GONE
                requireView().disabled.visibility = View.VISIBLE
                requireView().instructionsLayout.visibility = View.VISIBLE
                requireView().enabled.background = null
                requireView().enabledText.setTextColor(white)
                requireView().disabled.setBackgroundResource(R.drawable.bg_selected_gray)
                requireView().disabledText.setTextColor(black)
            }
        }
    }

    private fun String.withApp(): String {
        var string = this
        // Every "{app}" is replaced with the app name; a string without the placeholder comes back
        // unchanged.
        if (string.contains("{app}")) {
            string = string.replace("{app}", getString(R.string.app_name))
        }
        return string
    }

    /**
     * Built when the fragment is constructed, so it is ready before onViewCreated and the config
     * observer hand it to an adapter.
     */
    private val listener = object : NotificationTypeClick {
        override fun onClick(lottery: Lottery) {
            val fragment = LotteryNotificationFragment()
            val bundle = Bundle().apply {
                putSerializable(resources.getString(R.string.argument_lottery), lottery)
            }
            fragment.arguments = bundle
            // Replacing the content of fragmentFrame and adding to the back stack lets Back return
            // to this screen.
            requireFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragmentFrame, fragment)
                .commit()
        }

    }

    interface NotificationTypeClick {
        fun onClick(lottery: Lottery)
    }
}
