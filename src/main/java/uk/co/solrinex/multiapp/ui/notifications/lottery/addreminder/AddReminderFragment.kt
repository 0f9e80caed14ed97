/*
 * Asks the user for a weekday and then a time for a lottery reminder, and hands both to
 * AddReminderViewModel. The dialog first shows a day spinner that starts on today. Tapping next
 * hides that view and opens a 24-hour time picker. onTimeSet then saves the reminder, with a
 * callback to the target fragment, and closes the dialog. Closing or cancelling the picker also
 * closes this dialog, so both dialogs go away together.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.Calendar

import javax.inject.Inject

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.util.ViewModelUtil
import uk.co.solrinex.multiapp.util.makeGone

class AddReminderFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    @Inject lateinit var vm: AddReminderViewModel

    private val TAG = "AddReminderFragment"

    /**
     * The arguments must hold a serialized Lottery under the key from R.string.argument_lottery;
     * if it is missing, the cast throws on first access.
     */
    private val lottery: Lottery by lazy { arguments?.getSerializable(resources.getString(R.string.argument_lottery)) as Lottery }

    override fun onAttach(context: Context) {
        // Injection runs here, before onCreateView, so vm is set by the time it is passed to
        // ViewModelProviders.
        super.onAttach(context)
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned ViewModel is not kept; vm, the injected instance, is used directly.
        ViewModelProviders.of(this, ViewModelUtil.createFor(vm)).get(vm::class.java)
        return inflater.inflate(R.layout.fragment_reminder_add, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.weekdays,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner
            requireView().findViewById<Spinner>(R.id.days).adapter = adapter
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indices 0
        // to 6. A Wednesday (4) selects index 3, which is today only if the weekdays array starts
        // with Sunday.
        requireView().findViewById<Spinner>(R.id.days).setSelection(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)

        requireView().findViewById<RoundedButton>(R.id.next).setOnClickListener({
            // The view is only hidden, not removed, so the day spinner can still be read in
            // onTimeSet.
            view.makeGone()
            val now = Calendar.getInstance()
            // The picker opens at the current hour and minute; true selects 24-hour mode.
            val timePickerDialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true)
            timePickerDialog.setOnDismissListener { dismiss() }
            timePickerDialog.setOnCancelListener { dismiss() }
            timePickerDialog.dismissOnPause(true)
            // Uses the Fragment's own tag property, not the TAG field.
            requireFragmentManager().beginTransaction().add(timePickerDialog, tag).commit()
        })
    }

    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        // The reminder is added before dismiss() because reading the day spinner needs the view;
        // the target is reached once the reminder is stored.
        val target = targetFragment as OnReminderAdded
        vm.addReminder(requireContext(), lottery, getSelectedDayAsInt(), hourOfDay, minute) { target.onReminderAdded() }
        dismiss()
    }

    /**
     * Matches the spinner's text against the localised day names. Anything unmatched, Sunday
     * included, falls through to Calendar.SUNDAY.
     */
    private fun getSelectedDayAsInt(): Int = when (requireView().findViewById<Spinner>(R.id.days).selectedItem) {
        getString(R.string.weekdays_monday) -> Calendar.MONDAY
        getString(R.string.weekdays_tuesday) -> Calendar.TUESDAY
        getString(R.string.weekdays_wednesday) -> Calendar.WEDNESDAY
        getString(R.string.weekdays_thursday) -> Calendar.THURSDAY
        getString(R.string.weekdays_friday) -> Calendar.FRIDAY
        getString(R.string.weekdays_saturday) -> Calendar.SATURDAY
        else -> Calendar.SUNDAY
    }

    interface OnReminderAdded {
        fun onReminderAdded()
    }
}
