/*
 * Shows a camera preview that reads QR codes and opens a result screen holding the decoded text.
 * onResume either starts the scanner or asks for camera permission, at most once per fragment
 * instance. When permission is granted, the callback replaces this fragment with a new instance,
 * whose onResume then starts the camera. When it is refused, the callback shows the denied message
 * instead. onPause stops the camera on every pause, and the torch button flips a flag that also
 * picks its tint colours. Reading a code turns decoding off and replaces this screen with the
 * result fragment on the back stack.
 */
package uk.co.solrinex.multiapp.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.ui.base.BaseFragmentWithoutViewModel
import uk.co.solrinex.multiapp.ui.scanner.result.TicketScannerResultFragment
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.visibleIf

class TicketScannerFragment : BaseFragmentWithoutViewModel(R.layout.fragment_ticket_scanner),
    QRCodeReaderView.OnQRCodeReadListener {

    private val logTag = "TicketScannerFragment"
    /**
     * Request code checked in onRequestPermissionsResult, so results for other requests are
     * ignored.
     */
    private val cameraPermissionRequest = 1

    /**
     * Once set, a later resume without permission does nothing, so after a refusal the denied
     * message stays up and no new request is made.
     */
    private var cameraPermissionAsked = false
    /**
     * Starts off on each new instance and flips on every torch tap; it decides both the torch
     * state and the button colours.
     */
    private var torchIsOn = false


    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            setView(true)
            startScanner()
        } else {
            if(!cameraPermissionAsked) {
                Log.w(logTag, "Camera permission is not granted. Requesting permission")

                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    cameraPermissionRequest
                )

                cameraPermissionAsked = true
            }
        }
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).stopCamera()
    }

    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows either the scanner controls or the camera-denied texts, never both. The torch listener
     * is attached on every call, including the denied case, where the button is hidden.
     */
    private fun setView(cameraEnabled: Boolean) {
        requireView().findViewById<TextView>(R.id.cameraDeniedTitle).visibleIf(!cameraEnabled)
        requireView().findViewById<TextView>(R.id.cameraDeniedMessage).visibleIf(!cameraEnabled)
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).visibleIf(cameraEnabled)
        requireView().findViewById<FloatingActionButton>(R.id.torchButton).visibleIf(cameraEnabled)
        requireView().findViewById<CardView>(R.id.howTo).visibleIf(cameraEnabled)

        requireView().findViewById<FloatingActionButton>(R.id.torchButton).setOnClickListener {
            torchIsOn = !torchIsOn
            requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setTorchEnabled(torchIsOn)

            val colorWhite = ColorStateList.valueOf(resources.getColor(R.color.white))
            val colorPrimary = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))

            // Torch on gives a white button with a primary-coloured icon, and torch off gives the
            // reverse.
            if(torchIsOn) {
                requireView().findViewById<FloatingActionButton>(R.id.torchButton).backgroundTintList = colorWhite
                requireView().findViewById<FloatingActionButton>(R.id.torchButton).imageTintList = colorPrimary
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.torchButton).backgroundTintList = colorPrimary
                requireView().findViewById<FloatingActionButton>(R.id.torchButton).imageTintList = colorWhite
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != cameraPermissionRequest) {
            return
        }

        // An empty results array means the request was interrupted, and it is handled like a
        // denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A fresh instance rebuilds the view, so its onResume takes the granted branch and
            // starts the camera.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentFrame, TicketScannerFragment())
                .commit()
        } else {
            Log.w(logTag, "Camera permission not granted")
            setView(false)
        }
    }

    /**
     * A decoded code turns decoding off (onResume turns it on again), so one scan opens one result
     * screen; it is added to the back stack, so going back returns to the scanner.
     */
    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setQRDecodingEnabled(false)
        val fragment = TicketScannerResultFragment()
        val bundle = Bundle()
        // The text can be null. It is stored under the key held in the argument_qr_url string
        // resource.
        bundle.putString(getString(R.string.argument_qr_url), text)
        fragment.arguments = bundle

        val fragmentTransaction = requireFragmentManager().beginTransaction()
        fragmentTransaction.replace(R.id.fragmentFrame, fragment, "qrResults")
        fragmentTransaction.addToBackStack(null).commit()
    }

    /**
     * Sets up the reader view and then starts the camera. Turning decoding back on here undoes the
     * disable in onQRCodeRead when the user comes back to this screen. Autofocus runs every 200 ms
     * on the back camera.
     */
    private fun startScanner() {
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setOnQRCodeReadListener(this)
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setQRDecodingEnabled(true)
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setAutofocusInterval(200L)
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).setBackCamera()
        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).makeVisible()

        requireView().findViewById<QRCodeReaderView>(R.id.qrScanner).startCamera()
    }
}
