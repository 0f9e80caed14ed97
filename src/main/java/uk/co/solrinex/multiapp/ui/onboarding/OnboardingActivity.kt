/*
 * Runs first-launch setup as an ordered list of steps, each shown as a fragment in one container.
 * onCreate builds the step list from the build's supported languages and countries; when only one
 * option exists, that step is skipped and its value applied at once. Calls to stepComplete move
 * currentStep forward, or after the last step mark onboarding done and open MainActivity. Back
 * moves currentStep backward in step with the fragment back stack, and addLottery hands a chosen
 * lottery to the shared view model.
 */
package uk.co.solrinex.multiapp.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.enums.Language
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseActivity
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.main.MainActivityViewModel
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.country.CountrySelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.language.LanguageSelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotterySelectionFragment
import uk.co.solrinex.multiapp.ui.onboarding.notification.EnableNotificationsFragment
import uk.co.solrinex.multiapp.util.LocaleHelper

class OnboardingActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    private val tag = "OnboardingActivity"
 
    /**
     * Must match the fragment on screen; only calculateOnboardingSteps, stepComplete and
     * onBackPressed change it.
     */
    private lateinit var currentStep: Step
    private var steps = arrayListOf<Step>()

    private lateinit var fragmentManager: FragmentManager
    private lateinit var vm: MainActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        setSupportActionBar(findViewById<Toolbar>(com.euro_millions.results.R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        (application as LotteryResultsApp).appComponent.inject(this)
        fragmentManager = supportFragmentManager
        vm = ViewModelProviders.of(this, vmFactory)[MainActivityViewModel::class.java]
        // Order matters: steps and currentStep must exist before displayCurrentStepFragment reads
        // them.
        calculateOnboardingSteps()
        displayCurrentStepFragment()
        setLastUpdated()
    }

    override fun onBackPressed() {
        // Steps back before super pops the fragment back stack; with all four steps, Lottery at
        // index 2 becomes Country at index 1, while on the first step only super acts.
        if (currentStep != steps[0]){
            currentStep = steps[steps.indexOf(currentStep) - 1]
        }
        super.onBackPressed()
    }

    private fun calculateOnboardingSteps() {
        // With one supported language, or none (English is then used), its code is applied
        // directly instead of asking.
        if (BuildConfig.SupportedLanguages.size > 1){
            steps.add(Step.Language)
        } else {
            LocaleHelper.setLocale(this, (BuildConfig.SupportedLanguages
                .firstOrNull() ?: Language.English).code)
        }

        // Likewise a single country, or UK when the list is empty, is stored without a Country
        // step.
        if (BuildConfig.SupportedCountries.size > 1){
            steps.add(Step.Country)
        } else {
            AppPreferences.selectedCountry = BuildConfig.SupportedCountries
                .firstOrNull() ?: Country.UK
        }

        // Lottery and Notification are always added, so steps is never empty and steps[0] is
        // always valid.
        steps.add(Step.Lottery)
        steps.add(Step.Notification)
        currentStep = steps[0]
    }

    private fun displayCurrentStepFragment(){
        val transaction = fragmentManager.beginTransaction()

        // Only steps flagged addToBackStack can be undone by back; Language and the first step
        // are never put on the back stack.
        if (currentStep.addToBackStack && currentStep != steps[0]) {
            transaction.addToBackStack(null)
        }

        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        // Each display builds a fresh fragment through the step's lambda.
        transaction.replace(R.id.fragmentContainer, currentStep.fragment())
        // Allowing state loss lets the switch proceed even after the activity's state was saved.
        transaction.commitAllowingStateLoss()
    }

    fun stepComplete(){
        // Reaching the last step, Notification, ends the flow instead of indexing past the list.
        if (currentStep == steps.last()){
            finishOnboarding()
        } else {
            currentStep = steps[steps.indexOf(currentStep) + 1]
            displayCurrentStepFragment()
        }
    }

    fun setLastUpdated(){
        // Stores local time to the second with no zone offset.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK)
        val cal = Calendar.getInstance()
        AppPreferences.lastUpdated = simpleDateFormat.format(cal.time)
    }

    private fun finishOnboarding(){
        Log.i(tag, "Onboarding completed. \n Language: ${LocaleHelper.getLanguage()}" +
                "\n Country: ${AppPreferences.selectedCountry}" +
                "\n Notifications enabled: ${AppPreferences.notificationsEnabled}")
        // Set before launching MainActivity so the completed state is recorded first.
        AppPreferences.onboardingComplete = true
        val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("resynchronize", true)
            startActivity(intent)
        // Finishing removes onboarding from the task, so back in MainActivity does not return
        // here.
        finish()
    }

    fun addLottery(lottery: Lottery){
        this.vm.addLottery(lottery)
    }

    /**
     * Each constant makes a new fragment every time that step is shown, so none outlives the
     * activity that showed it.
     */
    private enum class Step (val fragment: () -> Fragment, val addToBackStack: Boolean){
        Language({ LanguageSelectionFragment() }, false),
        Country({ CountrySelectionFragment() }, true),
        Lottery({ LotterySelectionFragment() }, true),
        Notification({ EnableNotificationsFragment() }, true)
    }

    companion object{
        /**
         * Plain explicit intent with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }
}
