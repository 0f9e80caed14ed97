/*
 * Base screen for choosing one item from a three-column grid, shown both during onboarding and
 * later from settings. onViewCreated shows the optional help text, sets the title and button
 * through setText, then attaches the grid layout and lets the subclass fill it through setAdapter;
 * the button hands off to the subclass through onSubmit. The onboarding flag, read once from
 * AppPreferences, decides the mode. In onboarding mode the button reads "next" and the onboarding
 * title is used. In settings mode the button is hidden, the bottom bar is collapsed and the
 * settings title is used.
 */
package uk.co.solrinex.multiapp.ui.onboarding.gridselection

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.items.GridAdapterItem
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.util.makeVisible

abstract class GridSelectionFragment(
	private val onboardingTitleResourceId: Int,
	private val settingsTitleResourceId: Int,
	private val helpTextResourceId: Int?
) : Fragment() {
	interface OnSelect<T: GridAdapterItem.IGridAdapterItem> {
		fun onSelect(item: T, holderInitialised: Boolean)
	}

	/**
	 * Lazy, so the preference is read on first access and then cached for this fragment instance;
	 * later changes to it are not seen here.
	 */
	internal val onboardingComplete by lazy { AppPreferences.onboardingComplete }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_grid_selection, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The help view is only filled and shown when a resource id was given; otherwise it keeps
		// whatever visibility the layout declares.
		helpTextResourceId?.let {
			requireView().findViewById<TextView>(R.id.helpTop).text = getString(it)
			requireView().findViewById<TextView>(R.id.helpTop).makeVisible()
		}

		setText()
		// Three columns, so for example seven items fill rows of 3, 3 and 1.
		requireView().findViewById<RecyclerView>(R.id.gridRecycler).layoutManager =
			GridLayoutManager(requireContext(), 3)
		setAdapter()
		requireView().findViewById<RoundedButton>(R.id.submit).setOnClickListener {
			onSubmit()
		}
	}

	abstract fun setAdapter()

	abstract fun onSubmit()

	/**
	 * Callers may pass a different Resources to load the strings; null falls back to the
	 * fragment's own resources.
	 */
	fun setText(localResources: Resources? = null) {
		val localRes = localResources ?: resources
		if (onboardingComplete) {
			requireView().findViewById<RoundedButton>(R.id.submit).visibility = View.GONE
			requireView().findViewById<LinearLayout>(R.id.bottomBar).apply {
				// Reassigning layoutParams rather than only editing them makes the view lay itself
				// out again at zero height.
				layoutParams = layoutParams.apply {
					height = 0
				}
			}
			requireView().findViewById<TextView>(R.id.title).text = localRes.getString(settingsTitleResourceId)
			requireView().findViewById<RoundedButton>(R.id.submit).text = localRes.getString(R.string.buttons_done)
		} else {
			// Visibility is reset explicitly because setText can run again on an already
			// configured view.
			requireView().findViewById<RoundedButton>(R.id.submit).visibility = View.VISIBLE
			requireView().findViewById<TextView>(R.id.title).text = localRes.getString(onboardingTitleResourceId)
			requireView().findViewById<RoundedButton>(R.id.submit).text = localRes.getString(R.string.buttons_next)
		}
	}
}
