/*
 * Shows a contact screen whose buttons hand off to other apps: an email chooser, a web page in the
 * browser, and Instagram, Twitter and Facebook links. Each social button first builds an
 * ACTION_VIEW intent restricted to the service's app package and launches it if isIntentAvailable
 * finds a matching activity. Otherwise it retries with the same link unrestricted so any browser
 * can take it. A failed launch in those handlers or the web button shows a long toast instead of
 * crashing.
 */
package uk.co.solrinex.multiapp.ui.contact

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.ui.common.widgets.RoundedButton
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.openInBrowser

class ContactFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is valid here because onViewCreated runs after onCreateView has inflated the
        // layout.
        requireView().findViewById<RoundedButton>(R.id.email)
            .setOnClickListener { launchEmailIntent() }

        requireView().findViewById<RoundedButton>(R.id.casino).setOnClickListener {
            try {

                // Any exception from openInBrowser is caught and reported with a toast.
                Uri.parse("https://games.drawapp.example/contact").openInBrowser(requireContext())

            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Unable to launch webpage",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.instagram).setOnClickListener {
            val uri = Uri.parse(getString(R.string.instagram_link))

            val instagram = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package lets the intent resolve only to that app; the fallback below
            // drops the restriction.
            instagram.setPackage("com.instagram.android")

            try {
                if (isIntentAvailable(requireContext(), instagram)) {
                    startActivity(instagram)
                } else {
                    // Falls back to an unrestricted intent with the same URI.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Unable to launch webpage",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.twitter).setOnClickListener {
            val uri = Uri.parse(getString(R.string.twitter_link))

            val twitter = Intent(Intent.ACTION_VIEW, uri)
            twitter.setPackage("com.twitter.android")

            try {
                if (isIntentAvailable(requireContext(), twitter)) {
                    startActivity(twitter)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))))
                }
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Unable to launch webpage",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // When the link resource is empty, the row, icon and label are hidden, but the click
        // listener below is still attached.
        if(getString(R.string.facebook_link) == "") {
            requireView().findViewById<LinearLayout>(R.id.facebook).makeGone()
            requireView().findViewById<ImageView>(R.id.facebookImage).makeGone()
            requireView().findViewById<TextView>(R.id.facebookText).makeGone()
        }

        requireView().findViewById<LinearLayout>(R.id.facebook).setOnClickListener {
            val uri = Uri.parse(getString(R.string.facebook_link))

            val facebook = Intent(Intent.ACTION_VIEW, uri)
            facebook.setPackage("com.facebook.android")

            try {
                if (isIntentAvailable(requireContext(), facebook)) {
                    startActivity(facebook)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link))))
                }
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Unable to launch webpage",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Returns true when at least one activity that accepts default-category intents matches, which
     * decides between the app and the unrestricted link.
     */
    private fun isIntentAvailable(ctx: Context, intent: Intent): Boolean {
        val packageManager = ctx.packageManager
        val list =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * Builds a plain-text send intent and wraps it in a chooser. Its subject is the contact
     * subject string followed by AppPreferences.installReference, and it is addressed to the
     * single address in the emailButton string.
     */
    private fun launchEmailIntent() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.screens_contactUs_emailSubject) + AppPreferences.installReference
        )
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(getString(R.string.screens_contactUs_emailButton))
        )
        startActivity(Intent.createChooser(i, "Pick an Email provider"))
    }
}
