package uk.co.solrinex.multiapp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.ui.launcher.LauncherActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    @Test
    fun launcherSendsNewUserToOnboardingAndReturningUserToMain() {
        AppPreferences.onboardingComplete = false
        val first = launch()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(first.isFinishing)

        AppPreferences.onboardingComplete = true
        assertEquals(MainActivity::class.java.name, shadowOf(launch()).nextStartedActivity.component?.className)
    }
}
