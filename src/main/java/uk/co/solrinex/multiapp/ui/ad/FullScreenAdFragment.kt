/*
 * Shows a full-screen web ad whose skip button unlocks only after a countdown. Each ad entity from
 * the view model sets the skip label, wires the skip button and calls setupWebView. setupWebView
 * loads the page, and the countdown starts once the page finishes loading. The current Ad comes
 * from the repository's adSubject on the main thread and is told when the user skips. Skipping may
 * show a rate-app dialog and then removes this fragment; subscriptions go into the base class's
 * disposables.
 */
package uk.co.solrinex.multiapp.ui.ad

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.kobakei.ratethisapp.RateThisApp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_full_screen_ad.view.*
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import java.util.concurrent.TimeUnit

class FullScreenAdFragment : BaseFragment<FullScreenAdViewModel>(R.layout.fragment_full_screen_ad) {

    /**
     * Assigned from adSubject in observeVm; the skip button calls onSkipped on it, so it must have
     * been assigned before the user skips.
     */
    private lateinit var ad: AdRepository.Ad

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    /**
     * delay is the countdown length in seconds, adUrl is the click-through link opened on tap, and
     * source is the page shown in the WebView.
     */
    fun setupWebView(delay: Int, adUrl: String?, source: String) {
        view!!.fullScreenAdWebView.settings.javaScriptEnabled = true
        view!!.fullScreenAdWebView.settings.domStorageEnabled = true
        view!!.fullScreenAdWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        view!!.fullScreenAdWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        view!!.fullScreenAdWebView.loadUrl(source)

        // The countdown starts from onPageFinished, so the skip button stays disabled while the ad
        // page is still loading.
        view!!.fullScreenAdWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                startSkipCountdown(delay)
            }
        }
        // Tapping the ad opens its link in the browser
        view!!.fullScreenAdWebView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (!adUrl.isNullOrEmpty()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        try {
                            val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(adUrl))
                            ContextCompat.startActivity(requireContext(), launchBrowser, null)
                        } catch (ex: Exception) {
                            Toast.makeText(requireContext(), "Unable to launch webpage", Toast.LENGTH_LONG).show()
                        }
                    }
                }
                // Returning true consumes every touch, so the page never handles them itself; with
                // a null or empty adUrl, taps do nothing.
                return true
            }
        })

    }

    override fun observeVm() {
        vm.ad.observe(this, Observer { entity ->
            view!!.skipAd.text = entity.skipLabel
            view!!.skipAd.setOnClickListener {
                ad.onSkipped()
                RateThisApp.showRateDialogIfNeeded(requireContext())
                requireFragmentManager().beginTransaction().remove(this@FullScreenAdFragment).commit()
            }
            // A null skipDelay falls back to 3, so the label first shows the format filled with 3
            // and the countdown then runs for three seconds.
            view!!.skipDelay.text = String.format(rawSkipText, entity.skipDelay ?: 3)
            view!!.skipDelay.visibility = View.VISIBLE
            setupWebView(entity.skipDelay ?: 3, entity.url, entity.source)
        })
        disposables.add(vm.adRepository.adSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { ad = it })
    }

    private fun startSkipCountdown(delay: Int) {
        Log.i("FullscreenAdFragment", "Starting timer with delay of $delay")
        // A zero delay bypasses the timer and unlocks the button at once, with the same steps as
        // the countdown's completion handler.
        if(delay == 0) {
            view!!.skipDelay?.visibility = View.GONE
            view!!.skipAd?.isEnabled = true
            view!!.skipAd?.background?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_OVER)
            return
        }
        // Emits 1..delay, each held back one second by concatMap, so the label counts down delay-1
        // … 0 and completion follows the last tick; e.g. delay 3 shows 2, 1, 0 over three seconds.
        // Added to the fragment's disposables, so the countdown ends when the fragment is destroyed.
        disposables.add(Observable.range(1, delay)
            .concatMap {
                Observable.just(it).delay(1000, TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view!!.skipDelay.text = String.format(rawSkipText, delay - it)
            }, {

            }, {
                    view!!.skipDelay?.visibility = View.GONE
                    view!!.skipAd?.isEnabled = true
                    view!!.skipAd?.background?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_OVER)
            }))
    }

    /**
     * Resolved by getString on first use, so the fragment must be attached by then; it is filled
     * with the remaining seconds as an integer.
     */
    val rawSkipText: String by lazy {
        getString(R.string.screens_fullScreenAd_skipInFormat)
    }
}
