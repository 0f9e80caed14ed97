/*
 * Declares the app's Dagger component, built from AppModule and NetModule and scoped @Singleton,
 * so each singleton binding is created once per component instance and shared by every target
 * injected through it. Each of the twenty inject methods performs members injection: it fills the
 * @Inject fields of the activity, fragment or receiver passed in. Dagger chooses the overload by
 * the argument's static type, so each target class needs its own method here.
 */
package uk.co.solrinex.multiapp.di.components

import javax.inject.Singleton

import dagger.Component

import uk.co.solrinex.multiapp.data.receivers.ReminderReceiver
import uk.co.solrinex.multiapp.di.modules.AppModule
import uk.co.solrinex.multiapp.di.modules.NetModule
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdFragment
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionFragment
import uk.co.solrinex.multiapp.ui.checker.detail.CheckerDetailFragment
import uk.co.solrinex.multiapp.ui.checker.main.CheckerFragment
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryFragment
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataFragment
import uk.co.solrinex.multiapp.ui.home.HomeFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.notifications.NotificationsFragment
import uk.co.solrinex.multiapp.ui.notifications.lottery.LotteryNotificationFragment
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderFragment
import uk.co.solrinex.multiapp.ui.numbergenerator.NumberGeneratorFragment
import uk.co.solrinex.multiapp.ui.numbergenerator.history.NumberGeneratorHistoryFragment
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.country.CountrySelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotterySelectionFragment
import uk.co.solrinex.multiapp.ui.scanner.result.TicketScannerResultFragment
import uk.co.solrinex.multiapp.ui.settings.SettingsFragment

/**
 * Implemented by the checked-in DaggerAppComponent; no annotation processor runs on it.
 */
@Singleton
@Component(modules = [AppModule::class, NetModule::class])
interface AppComponent {
    /**
     * A target must call its inject method before reading any injected field; until then those
     * fields hold no injected value.
     */
    fun inject(activity: MainActivity)
    fun inject(activity: OnboardingActivity)
    fun inject(fetchDataFragment: FetchDataFragment)
    fun inject(homeFragment: HomeFragment)
    fun inject(fullScreenAdFragment: FullScreenAdFragment)
    fun inject(drawHistoryFragment: DrawHistoryFragment)
    fun inject(drawDetailFragment: DrawDetailFragment)
    fun inject(ballSelectionFragment: BallSelectionFragment)
    fun inject(checkerDetailFragment: CheckerDetailFragment)
    fun inject(checkerFragment: CheckerFragment)
    fun inject(lotterySelectionFragment: LotterySelectionFragment)
    fun inject(numberGeneratorFragment: NumberGeneratorFragment)
    fun inject(numberGeneratorHistoryFragment: NumberGeneratorHistoryFragment)
    fun inject(settingsFragment: SettingsFragment)
    fun inject(reminderFragment: LotteryNotificationFragment)
    fun inject(ticketScannerResultFragment: TicketScannerResultFragment)
    fun inject(addReminderFragment: AddReminderFragment)
    fun inject(countrySelectionFragment: CountrySelectionFragment)
    fun inject(reminderReceiver: ReminderReceiver)
    fun inject(notificationsFragment: NotificationsFragment)
}
