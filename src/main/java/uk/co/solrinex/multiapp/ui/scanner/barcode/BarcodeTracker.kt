/*
 * Forwards each new barcode that has a display value to the owning fragment through its
 * BarcodeGraphicTrackerCallback.
 */
package uk.co.solrinex.multiapp.ui.scanner.barcode

import androidx.fragment.app.Fragment

import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeTracker internal constructor(listener: Fragment) : Tracker<Barcode>() {

    /**
     * The cast throws ClassCastException during construction if the fragment does not implement
     * the callback.
     */
    private val listener: BarcodeGraphicTrackerCallback = listener as BarcodeGraphicTrackerCallback

    interface BarcodeGraphicTrackerCallback {
        fun onDetectedQrCode(barcode: Barcode)
    }

    override fun onNewItem(id: Int, item: Barcode?) {
        if (item?.displayValue != null){
            listener.onDetectedQrCode(item)
        }
    }
}
