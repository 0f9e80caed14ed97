/*
 * Supplies a MultiProcessor with a new BarcodeTracker for every tracked barcode, all reporting to
 * the same fragment, which must implement BarcodeTracker.BarcodeGraphicTrackerCallback.
 */
package uk.co.solrinex.multiapp.ui.scanner.barcode

import androidx.fragment.app.Fragment

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeTrackerFactory(private val fragment: Fragment) : MultiProcessor.Factory<Barcode> {
    override fun create(barcode: Barcode): Tracker<Barcode> = BarcodeTracker(fragment)
}
