/*
 * Passes every activity's base context through LocaleHelper.onAttach before AppCompatActivity
 * attaches it.
 */
package uk.co.solrinex.multiapp.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import uk.co.solrinex.multiapp.util.LocaleHelper

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
}
