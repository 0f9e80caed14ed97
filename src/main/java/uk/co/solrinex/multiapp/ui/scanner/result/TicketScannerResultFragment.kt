/*
 * Shows the outcome of checking a scanned ticket. onViewCreated sets up the list, shows the
 * processing indicator and asks the view model to check the ticket at the URL passed in the
 * arguments. The result observer then replaces the indicator with either the results list or the
 * error view, and it shows or hides the banner advert. The two buttons open the how-to-claim
 * screen or a quick-check ball selection on top of this fragment.
 */
package uk.co.solrinex.multiapp.ui.scanner.result

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_ticket_scanner_detail.*

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionFragment
import uk.co.solrinex.multiapp.ui.home.viewholders.BannerAdViewHolderProvider
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeInvisible
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.visibleIf

class TicketScannerResultFragment : BaseFragment<TicketScannerResultViewModel>(R.layout.fragment_ticket_scanner_detail) {

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent
            .inject(this)
    }

    override fun observeVm() {
        vm.result.observe(this, Observer { items ->
            recycler.makeVisible()
            processing.makeGone()
            // The final visibility is the list for a non-empty result and the error view for an
            // empty one.
            recycler.visibleIf(items.isNotEmpty())
            error.visibleIf(items.isEmpty())
            recycler.adapter = TicketScannerResultAdapter(items)
            val bannerProvider = BannerAdViewHolderProvider(activity, bannerAdView, "b1")
            val advert = vm.advert
            // An advert with an empty source hides the banner. Any other advert is bound through
            // the provider.
            if (advert.source==""){
                bannerAdView.makeGone()
            }else{
                bannerAdView.makeVisible()
                bannerProvider.bind(advert)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, LinearLayoutManager.VERTICAL))
        recycler.layoutManager = LinearLayoutManager(requireContext())
        processing.makeVisible()
        recycler.makeInvisible()
        // The QR URL argument must be present, because a missing one makes the cast to String
        // throw.
        vm.checkTicket(requireContext(), arguments?.getString(getString(R.string.argument_qr_url)) as String)
        howToClaimButton.setOnClickListener {
            (activity as MainActivity).launchHowToClaim()
        }
        quickCheck.setOnClickListener {
            val ballSelection = BallSelectionFragment()
            ballSelection.arguments= Bundle().apply {
                putBoolean(getString(R.string.argument_quick_check), true)
            }
            // Using add keeps this fragment underneath, and the back stack entry lets Back remove
            // the ball selection and return here.
            requireFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentFrame, ballSelection)
                .addToBackStack(null)
                .commit()
        }

    }

}
