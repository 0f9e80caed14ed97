/*
 * Lets the user choose during onboarding whether notifications are turned on, then saves that
 * choice and moves onboarding on. A single enabled flag, starting true, is the only state. Tapping
 * either option image flips it through toggle, which restyles both rows to match. The submit
 * button writes the flag to two preferences and then calls stepComplete on the hosting
 * OnboardingActivity.
 */
package uk.co.solrinex.multiapp.ui.onboarding.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity

class EnableNotificationsFragment : Fragment() {

    /**
     * The value submit saves; only toggle changes it, and each toggle restyles the rows so the
     * highlighted row matches it.
     */
    private var enabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enable_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both images call the same toggle, so a tap on either one flips the choice instead of
        // setting it; for example, two taps on the enable image end back on enabled.
        view.findViewById<ImageView>(R.id.enableImage)
            .setOnClickListener { toggle(); }
        view.findViewById<ImageView>(R.id.skipImage)
            .setOnClickListener { toggle(); }

        view.findViewById<RoundedButton>(R.id.submit).text =
            getString(R.string.buttons_finish)
        view.findViewById<RoundedButton>(R.id.submit).setOnClickListener {

            // Both preferences get the same value, and the cast below needs the host activity to
            // be OnboardingActivity, or it throws ClassCastException.
            AppPreferences.notificationsEnabled = enabled
            AppPreferences.specialNotifications = enabled

            (requireActivity() as OnboardingActivity).stepComplete()
        }
    }

    private fun toggle() {
        enabled = !enabled

        // The chosen row gets the selected background and white text, and the other row loses its
        // background and gets black text.
        if(enabled) {
            requireView().findViewById<LinearLayout>(R.id.enable)
                .setBackgroundResource(R.drawable.bg_selected_primary)
            requireView().findViewById<TextView>(R.id.enableText)
                .setTextColor(getTextColour(true))

            requireView().findViewById<LinearLayout>(R.id.skip)
                .background = null
            requireView().findViewById<TextView>(R.id.skipText)
                .setTextColor(getTextColour(false))
        } else {
            requireView().findViewById<LinearLayout>(R.id.enable)
                .background = null
            requireView().findViewById<TextView>(R.id.enableText)
                .setTextColor(getTextColour(false))


            requireView().findViewById<LinearLayout>(R.id.skip)
                .setBackgroundResource(R.drawable.bg_selected_primary)
            requireView().findViewById<TextView>(R.id.skipText)
                .setTextColor(getTextColour(true))
        }
    }

    private fun getTextColour(selected: Boolean) : Int {
        return if(selected) {
            ContextCompat.getColor(requireContext(), R.color.colourWhite)
        } else {
            ContextCompat.getColor(requireContext(), R.color.colourBlack)
        }
    }

}
