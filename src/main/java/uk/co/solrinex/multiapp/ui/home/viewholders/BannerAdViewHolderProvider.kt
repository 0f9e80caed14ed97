package uk.co.solrinex.multiapp.ui.home.viewholders

import android.annotation.SuppressLint
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.android.extensions.LayoutContainer
import uk.co.solrinex.multiapp.data.model.items.HomeAdapterItem.BannerAdItem
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.util.openInBrowser

/**
 * Fills a banner container, the home row or a screen's bannerAdView, with either an AdMob banner
 * (source "admob") or the advert page at source, which opens url on tap. Callers hide the
 * container themselves when source is empty.
 */
class BannerAdViewHolderProvider(private val activity: FragmentActivity?,
                                 override val containerView: View,
                                 private val adPosition: String) :
        RecyclerView.ViewHolder(containerView), LayoutContainer,
        ViewHolderProvider<BannerAdItem> {

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(model: BannerAdItem) {
        val container = containerView as ViewGroup
        container.removeAllViews()
        if (model.source == "admob") {
            val adView = AdView(containerView.context)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = ADMOB_BANNER_UNIT_ID
            container.addView(adView)
            adView.loadAd((activity as? MainActivity)?.adRequest ?: AdRequest.Builder().build())
        } else {
            val webView = WebView(containerView.context)
            webView.loadUrl(model.source ?: "")
            // Every touch is consumed; the finger lift opens the advert's link when it has one.
            webView.setOnTouchListener { _, event ->
                if (!model.url.isNullOrEmpty() && event.action == MotionEvent.ACTION_UP) {
                    Uri.parse(model.url).openInBrowser(containerView.context)
                }
                true
            }
            container.addView(webView)
        }
    }

    companion object {
        // The Mobile Ads SDK's sample banner unit.
        const val ADMOB_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
    }
}
