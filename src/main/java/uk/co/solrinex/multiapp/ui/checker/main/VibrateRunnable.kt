/*
 * Vibrates the device for 3 milliseconds through the Vibrator service from the carousel's context.
 * The non-null cast throws if the carousel or its context is null.
 */
package uk.co.solrinex.multiapp.ui.checker.main

import android.content.Context
import android.os.Vibrator

import com.gtomato.android.ui.widget.CarouselView

class VibrateRunnable(private val carouselView: CarouselView?) : Runnable {
    override fun run() {
        (carouselView?.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(3L)
    }
}
