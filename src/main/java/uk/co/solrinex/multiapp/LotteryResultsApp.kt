package uk.co.solrinex.multiapp

import android.app.Application
import java.util.UUID

import com.google.firebase.FirebaseApp

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.di.components.AppComponent
import uk.co.solrinex.multiapp.di.components.DaggerAppComponent
import uk.co.solrinex.multiapp.di.modules.AppModule
import uk.co.solrinex.multiapp.di.modules.NetModule

class LotteryResultsApp : Application() {

    /**
     * Set in onCreate; reading it before the application has been created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Preferences come first: every activity reads the chosen language from them as it attaches.
        AppPreferences.init(this)
        // The first start stores the install's own reference (hello, settings, contact e-mail).
        if (AppPreferences.installReference.isEmpty()) AppPreferences.installReference = UUID.randomUUID().toString()
        // The default Firebase app must exist before any view model asks FirebaseInstanceId for a token.
        FirebaseApp.initializeApp(this)
        // Built after preferences and Firebase are set up, so anything the graph creates can use
        // both. The base URL comes from resources.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .netModule(NetModule(getString(R.string.base_url)))
            .build()
    }
}
