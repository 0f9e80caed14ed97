/*
 * Drives a status view while the view model loads data. fetch shows the first status text, makes
 * the view visible, builds a screen description and passes it, with a network-speed flag and both
 * caller flags, to vm.loadData. observeVm listens to vm.fetchStatus on the main thread and turns
 * each status into a status text. Unmatched statuses and stream errors both go to onError.
 * updateProgress sets the text and, on completion or error, hides the view two seconds later.
 */
package uk.co.solrinex.multiapp.ui.fetchdata

import android.content.Context
import android.net.ConnectivityManager
import android.graphics.Point
import android.os.Handler
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible

class FetchDataFragment : BaseFragment<FetchDataViewModel>(R.layout.fragment_fetch_data) {

    private val logTag = "FetchDataFragment"

    // A network counts as fast when it is LTE or Wi-Fi
    private val isFastNetwork: Boolean by lazy {
        // Runs once, on first read, and the result is cached; requireContext throws if the
        // fragment is not attached at that moment.
        val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.allNetworks
        // One matching network is enough, and a network whose info is null counts as not fast.
        network.any { net ->
            (manager.getNetworkInfo(net)?.let { it.subtype == TelephonyManager.NETWORK_TYPE_LTE }
                ?: false) || (manager.getNetworkInfo(net)?.let { it.type == ConnectivityManager.TYPE_WIFI }
                ?: false)
        }
    }

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp)
            .appComponent
            .inject(this)
    }

    @Throws(
        IOException::class,
        InterruptedException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun fetch(forceResynchronize: Boolean, resetTimestamp: Boolean) {
        updateProgress(0, getString(R.string.updateRoutine_contactingLotteryServer))
        view?.makeVisible()
        // 640x480 is only a starting value; getSize overwrites it when the activity and display
        // are reachable, otherwise the string reports 640x480.
        val size = Point(640, 480)
        // If getRealMetrics is never reached, density and densityDpi stay at their zero defaults
        // in the string.
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getRealMetrics(dm)
        activity?.windowManager?.defaultDisplay?.getSize(size)
        // A 1080x2220 screen at density 2.75 and 440 dpi gives "1080x2220 d2.75 dpi440".
        val allDetails = "${size.x}x${size.y} d${dm.density} dpi${dm.densityDpi}"
        Log.i("CHOSEN SIZE", "Phone is $allDetails")
        vm.loadData(this, isFastNetwork, forceResynchronize, resetTimestamp, allDetails)
    }

    override fun observeVm() {
        // subscribe to status updates
        disposables.add(
            vm.fetchStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { status ->
                        when (status) {
                            FetchDataViewModel.FetchDataStatus.INITIATED -> updateProgress(
                                5,
                                getString(R.string.updateRoutine_checkingForResults)
                            )
                            FetchDataViewModel.FetchDataStatus.FETCHING_CONFIG -> updateProgress(
                                10,
                                getString(R.string.updateRoutine_updatingResults)
                            )
                            // Shows the same text as FETCHING_CONFIG, so the user sees no change
                            // between these two steps.
                            FetchDataViewModel.FetchDataStatus.FETCHING_HELLO -> updateProgress(
                                10,
                                getString(R.string.updateRoutine_updatingResults)
                            )
                            // Completion schedules the view to hide after the success text is set.
                            FetchDataViewModel.FetchDataStatus.COMPLETE -> updateProgress(
                                100,
                                getString(R.string.updateRoutine_success),
                                hide = true
                            )
                            else -> onError()
                        }
                    },
                    Consumer {
                        // An error ends the subscription, so no later status reaches the screen
                        // after this.
                        onError()
                    }
                )
        )
    }

    /**
     * Shows the failure text, and the error flag alone is enough to schedule the view to hide.
     */
    private fun onError() = updateProgress(
        100,
        getString(R.string.updateRoutine_fail),
        hide = false,
        error = true
    )

    private fun updateProgress(
        progress: Int,
        text: String,
        hide: Boolean = false,
        error: Boolean = false
    ) {
        // requireView throws if the fragment has no view when a status arrives.
        requireView().findViewById<TextView>(R.id.status).text = text

        if (hide || error) {
            Log.i(logTag, "Hiding self")
            // The handler posts to the calling thread's looper, which is the main thread here; the
            // hide is null-safe because the view may be destroyed within the two seconds.
            Handler().postDelayed({
                view?.makeGone()
            }, 2000)
        }
    }
}
