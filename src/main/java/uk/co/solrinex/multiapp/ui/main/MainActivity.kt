/*
 * Runs the app's main screen: a navigation drawer whose items either replace the fragment in the
 * content frame or open a web page in a custom tab. onCreate sets things up in a fixed order.
 * Injection must come before the view model is built from the injected factory, and the view model
 * must exist before its LiveData is observed. The launch intent and a 15-minute interval both
 * drive the fetch fragment. The view model's results then control drawer visibility, the lottery
 * submenu, the full-screen ad, the rating prompt and a forced-update dialog. Back presses first
 * run Runnables that fragments push onto a stack, then use the fragment back stack, and finally
 * return to the home item.
 */
package uk.co.solrinex.multiapp.ui.main

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.kobakei.ratethisapp.RateThisApp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Stack
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdFragment
import uk.co.solrinex.multiapp.ui.base.BaseActivity
import uk.co.solrinex.multiapp.ui.checker.main.CheckerFragment
import uk.co.solrinex.multiapp.ui.contact.ContactFragment
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryFragment
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataFragment
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel
import uk.co.solrinex.multiapp.ui.home.HomeFragment
import uk.co.solrinex.multiapp.ui.notifications.NotificationsFragment
import uk.co.solrinex.multiapp.ui.numbergenerator.NumberGeneratorFragment
import uk.co.solrinex.multiapp.ui.scanner.TicketScannerFragment
import uk.co.solrinex.multiapp.ui.settings.SettingsFragment

class MainActivity : BaseActivity() {
    /**
     * Filled by the inject call in onCreate; it must be set before ViewModelProviders.of reads it,
     * or the lateinit access throws.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private val tag = "LotteryResults"

    private lateinit var vm: MainActivityViewModel

    private lateinit var drawerToggle: ActionBarDrawerToggle

    var adRequest: AdRequest? = AdRequest.Builder().build()
    lateinit var mAdView: AdView
    lateinit var navView: NavigationView

    /**
     * Captured when the activity is constructed, and used for fragment transactions, back-stack
     * counts and the fetch-fragment lookup.
     */
    private val fm = supportFragmentManager

    /**
     * Assigned by initUpdateObservable from onCreate; onResume and onDestroy read it, so they rely
     * on onCreate having run first.
     */
    private lateinit var updateDisposable: Disposable

    /**
     * When true, emptying the back stack restores the default logo and colours; selectDrawerItem
     * clears it for lottery history screens so their colours stay.
     */
    var resetTopBarColor = true

    private var disposables = CompositeDisposable()

    /**
     * Clears the checker editing flag, then stops the periodic fetch and every view model
     * subscription before the activity goes away.
     */
    override fun onDestroy() {
        AppPreferences.checkerEditingState = false
        updateDisposable.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        FirebaseApp.initializeApp(this)

        appRaterDialog()
        createNotificationChannel()

        supportActionBar?.setDisplayShowTitleEnabled(false)
        (application as LotteryResultsApp).appComponent.inject(this)
        drawerToggle = setupDrawerToggle()

        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(drawerToggle)

        // The interval's initial delay is zero, so a forced fetch also runs straight after
        // creation.
        initUpdateObservable()

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing.
        if (savedInstanceState == null) {
            selectDrawerItem(findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_home))
        }

        // Forwards each back-stack change to fragmentBackStackChangeListener, which clears pending
        // back events and restores the top-level toolbar.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                fragmentBackStackChangeListener.onBackStackChanged()
            }
        })

        vm = ViewModelProviders.of(this, vmFactory).get(MainActivityViewModel::class.java)

        vm.isDisabled()

        observeViewModel()
        vm.getOrderedLotteries()

        // A launch intent carrying resynchronize=true triggers an immediate forced fetch that also
        // resets the timestamp.
        if (intent.hasExtra("resynchronize") && intent.getBooleanExtra("resynchronize", false)) {
            initFetchDataFragment(forceResynchronize = true, resetTimestamp = true)
        }

        MobileAds.initialize(this) {}
        adRequest = AdRequest.Builder().build()

        // The drawer observers registered above read navView when they fire, so it is assigned
        // here before onCreate returns.
        navView = findViewById(R.id.navigationView)
        setupDrawerContent(navView)

        refreshNavDrawer()
    }

    /**
     * Create the Notification Channel for the app so that notifications can be shown
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_id)
            val description = getString(R.string.notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id string doubles as the user-visible channel name.
            val channel = NotificationChannel(getString(R.string.notification_channel_id), name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Ticks on RxJava's default computation scheduler; observeOn moves each tick to the main
     * thread before it touches fragments. After an error the stream ends and the subscription
     * reports disposed, so onResume starts a new one.
     */
    private fun initUpdateObservable() {
        updateDisposable = Observable.interval(0, 15, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Periodic fetches force a resynchronise but keep the stored timestamp, unlike the
                // intent-driven fetch in onCreate.
                initFetchDataFragment(forceResynchronize = true, resetTimestamp = false)
            }
            .subscribe({}, {
                Log.e(tag, "Error adding fetch data fragment", it)
            })
    }

    fun initFetchDataFragment(forceResynchronize: Boolean, resetTimestamp: Boolean) {
        // single throws if no fragment, or more than one, matches the fetchDataFragment id; inside
        // the interval that exception reaches the error logger.
        val fragment = fm.fragments.single {
            it == supportFragmentManager.findFragmentById(R.id.fetchDataFragment)
        }

        (fragment as FetchDataFragment).fetch(forceResynchronize, resetTimestamp)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the periodic fetch only when the previous subscription has been disposed or has
        // ended with an error.
        if (updateDisposable.isDisposed) {
            initUpdateObservable()
        }
    }

    /**
     * Set from the view model's isEnabled observer with postValue, so fragments can observe the
     * same flag.
     */
    var isDisabled = MutableLiveData<Boolean>()

    /**
     * LIFO stack of Runnables that fragments push to intercept back; onBackPressed pops and runs
     * the newest one, and every back-stack change clears the stack.
     */
    private val backEvents = Stack<Runnable>()

    fun addToBackEventsIfNotThere(event: Runnable) {
        // contains compares with equals, so passing the same Runnable instance again does not push
        // a duplicate.
        if (!backEvents.contains(event)) {
            backEvents.push(event)
        }
    }

    /**
     * Pushes even if already present; a Runnable pushed twice runs on two successive back presses.
     */
    fun addToBackEvents(event: Runnable) {
        backEvents.push(event)
    }

    fun removeBackEvent(event: Runnable) {
        // Stack.remove(Object) removes only the first matching element, which is the oldest entry,
        // counting from the bottom.
        if (backEvents.contains(event)) {
            backEvents.remove(event)
        }
    }

    /**
     * Custom code to handle the back pressed button for the activity
     */
    override fun onBackPressed() {
        // Order of precedence: pending back events, then the fragment back stack, then a jump to
        // home, and only on home does the default behaviour finish the activity.
        if (backEvents.isEmpty()) {
            if (fm.backStackEntryCount > 0) {
                super.onBackPressed()
            } else {
                // currentFragment holds the menu id of the last fragment-backed drawer choice, set
                // in selectDrawerItem.
                if (currentFragment == R.id.nav_home) {
                    super.onBackPressed()
                } else {
                    val menuItem = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_home)
                    selectDrawerItem(menuItem)
                }
            }

        } else {
            // pop removes the Runnable before it runs, so it can safely push itself again.
            backEvents.pop().run()

        }
    }

    /**
     * Any change to the back stack drops all pending back events. The rest runs only once the
     * stack is empty, returning to top-level mode: the drawer is unlocked, the up arrow is hidden
     * and the hamburger is shown again.
     */
    private val fragmentBackStackChangeListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            backEvents.clear()
            if (supportFragmentManager.backStackEntryCount != 0) return
            if (resetTopBarColor) {
                findViewById<ImageView>(R.id.toolbarIcon).setImageDrawable(resources.getDrawable(R.drawable.ic_logo, null))
                findViewById<ImageView>(R.id.toolbarIcon).imageTintList = null
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
                // The status bar uses the primary colour darkened to 90%; see manipulateColor.
                window.statusBarColor = manipulateColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary), 0.9f)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

            // A fresh toggle is built and synced so the hamburger indicator shows again in place
            // of the up arrow.
            drawerToggle = setupDrawerToggle()

            // Remove back button
            drawerToggle.isDrawerIndicatorEnabled = true

            // Show hamburger
            drawerToggle.syncState()

        }
    }

    fun appRaterDialog() {
        // RateThisApp's Config takes an install-days criterion and a launch-count criterion;
        // onCreate records this launch, and the dialog itself is only offered from the showAd
        // observer.
        val config = RateThisApp.Config(3,10).apply {
            setTitle(R.string.rateapp_title)
            setMessage(R.string.rateapp_message)
            setYesButtonText(R.string.rateapp_now)
            setNoButtonText(R.string.rateapp_no)
            setCancelButtonText(R.string.rateapp_later)
        }
        RateThisApp.init(config)
        RateThisApp.onCreate(this)
    }

    /**
     * Initialise the observers to listen to the new data from the ViewModel
     */
    fun observeViewModel() {
        vm.getUpdate().observe(this, Observer { update ->
            if (update != null && !update.canContinue) {
                // Opens a blocking dialog whose only button closes the app; showingDialog keeps
                // repeat emissions from stacking dialogs.
                updateRequired()
            }
        })

        vm.getGames().observe(this, Observer { game ->
            gamesUrl = game?.url ?: ""

            vm.isEnabled().observe(this, Observer<Boolean> {
                // A true value from isEnabled is treated as disabled here; a null value counts as
                // false.
                val disable = it ?: false
                val item = navView.menu.findItem(R.id.nav_games)
                item.isVisible = !disable && gamesUrl != ""
            })
        })

        vm.isEnabled().observe(this, Observer<Boolean> {
            val disable = it ?: false
            navView.menu.findItem(R.id.nav_how_to_claim).isVisible = !disable

            // Help is hidden whatever the emitted value.
            navView.menu.findItem(R.id.nav_help).isVisible = false
            // Set disabled for fragments that need to know
            isDisabled.postValue(disable)
        })

        // A non-null response calls showAll(true); the elvis only fires for a null response,
        // because let returns the non-null Unit from showAll.
        vm.checkResponse().observe(this, Observer {
            it?.let { response ->
                Log.d("ResponseCheck", "Success, $response")
                showAll(true)
            } ?: showAll(false)
        })
        // true adds the full-screen ad fragment; false lets RateThisApp decide whether its
        // criteria are met and the rate dialog should appear.
        vm.showAd.observe(this, Observer<Boolean> {
            if (it) {
                showFullScreenAd()
            } else {
                // Don't show ad, show the rate dialog if needed
                RateThisApp.showRateDialogIfNeeded(this)
            }
        })

        // get the my lotteries and add them to the nav menu
        vm.lotteries.observe(this, Observer {
            loadMyLotteries(it)
        })

        // Only a COMPLETE fetch status triggers the ad decision and the notification clean-up,
        // which is passed whether notifications are currently enabled. The subscription is
        // disposed in onDestroy.
        disposables.add(vm.onDataRefresh
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == FetchDataViewModel.FetchDataStatus.COMPLETE) {
                    vm.decideWhetherToShowAd()
                    vm.doNotificationCleanUp(this, NotificationManagerCompat.from(applicationContext).areNotificationsEnabled())
                }
            }
        )
    }

    private lateinit var gamesUrl: String

    private fun showFullScreenAd() {
        // Added to the fullScreenAd container and not to the back stack, so a back press does not
        // pop it through the fragment back stack.
        fm.beginTransaction()
            .add(R.id.fullScreenAd, FullScreenAdFragment())
            .commit()
        Log.d("FullscreenAd", "Now showing")
    }

    /**
     * Never reset, so at most one update dialog appears for the life of the activity.
     */
    private var showingDialog = false
    private fun updateRequired() {
        if (showingDialog) return
        showingDialog = true
        AlertDialog.Builder(this)
            .setPositiveButton(getString(R.string.buttons_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Finishes the activity and removes its task from the recent-apps list.
                finishAndRemoveTask()
            }
            .setTitle(getString(R.string.updateRequired_title))
            .setMessage(getString(R.string.updateRequired_body))
            .create().show()
    }

    fun addLottery(lottery: Lottery) {
        vm.addLottery(lottery)
    }

    /**
     * Upon observing the my lotteries live data set the nav menu
     * to the stored values
     */
    fun loadMyLotteries(lotteries: List<Lottery>) {
        // Rebuilds the results submenu from scratch. The group title is restyled, old items are
        // cleared, and one item per lottery is added. Each item's id is the lottery id and its
        // order is the list index, so a lottery with id 5 at index 0 becomes item 5, listed first.
        // selectDrawerItem maps that id back through LotteryList. The group is
        // exclusive-checkable, so only one lottery is checked at a time.
        val resultsGrp = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_results_group)
        val spanString = SpannableString(resultsGrp.title)
        val textAppearanceSpan = TextAppearanceSpan(this, R.style.DrawerItem)
        spanString.setSpan(textAppearanceSpan, 0, spanString.length, 0)
        resultsGrp.title = spanString
        resultsGrp.subMenu.clear()
        for ((idx, r) in lotteries.withIndex()) {
            resultsGrp.subMenu.add(R.id.navigation_lotteryList, r.id.toInt(), idx, r.localisedName())
                .setIcon(R.drawable.ic_menu_chevron_android)
            resultsGrp.subMenu.setGroupCheckable(R.id.navigation_lotteryList, true, true)
        }
    }
    private fun setupDrawerToggle(): ActionBarDrawerToggle {
        // Passing the toolbar lets the toggle own the toolbar's navigation icon and its clicks.
        return ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawerLayout),
            findViewById(R.id.toolbar),
            R.string.drawer_open,
            R.string.drawer_close
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle gets first refusal, so the hamburger opens or closes the drawer before any
        // other menu handling.
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Menu item selection listener
     */
    private fun setupDrawerContent(navigationView: NavigationView) {
        // Returning true marks the tapped item as selected in the drawer.
        navigationView.setNavigationItemSelectedListener {
            selectDrawerItem(it)
            true
        }
    }

    /**
     * Based on the menuItem ID, load the fragment associated with that menu
     */
    private fun selectDrawerItem(menuItem: MenuItem) {
        // URL items return early, leaving the checked item, title, currentFragment and content
        // frame unchanged. Every other item first resets to the default toolbar without an up
        // arrow, clears the checker editing flag and re-enables top-bar colour resets. Only then
        // is the item matched to a lottery or a fixed screen.
        var fragment: Fragment? = null

        if (menuItem.itemId == R.id.nav_games) {
            launchGames()
            return
        } else if (menuItem.itemId == R.id.nav_how_to_claim) {
            launchHowToClaim()
            return
        } else if (menuItem.itemId == R.id.nav_help) {
            launchHelp()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_main) {
            launchStatistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_euromillions) {
            launchEMStatistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_dailymillion) {
            launchDMStatistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_powerball) {
            launchPBStatistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_megamillions) {
            launchMMStatistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_fantasy_5) {
            launchF5Statistics()
            return
        } else if (menuItem.itemId == R.id.nav_statistics_cash_4_life) {
            launchC4LStatistics()
            return
        } else {
            setHomeAsUp(null, false)
            AppPreferences.checkerEditingState = false
            resetTopBarColor = true
        }

        // singleOrNull returns null when no lottery has this id or when more than one shares it,
        // and either case falls through to the fixed menu ids.
        val clickedLotto = LotteryList.lotteries.singleOrNull { it.id.toInt() == menuItem.itemId }
        Log.d("ClickedLotto", "$clickedLotto")

        if (clickedLotto != null) {
            fragment = DrawHistoryFragment()
            resetTopBarColor = false
            val args = Bundle()
            // The lottery is passed as a Serializable under the argument_lottery key, and
            // back=false tells the history screen it was opened from the drawer.
            args.putSerializable(resources.getString(R.string.argument_lottery), clickedLotto)
            args.putSerializable("back", false)
            fragment.arguments = args

        }

        if (fragment == null) {
            when (menuItem.itemId) {
                R.id.nav_home -> fragment = HomeFragment()
                R.id.nav_number_gen -> fragment = NumberGeneratorFragment()
                R.id.nav_ticket_scanner -> fragment = TicketScannerFragment()
                R.id.nav_checker -> fragment = CheckerFragment()
                R.id.nav_notifications -> fragment = NotificationsFragment()
                R.id.nav_settings -> fragment = SettingsFragment()
                R.id.nav_contact_us -> fragment = ContactFragment()
                else -> {
                    // Unknown ids log and return after the toolbar reset above, without replacing
                    // the fragment.
                    Log.w(tag, "Menu item  '${menuItem.title}' does not have a fragment assigned!")
                    return
                }
            }

        }

        // Highlight the selected item, update the title, and close the drawer
        menuItem.isChecked = true
        title = menuItem.title
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()

        // Lets onBackPressed tell whether home is already showing.
        currentFragment = menuItem.itemId

        // Insert the fragment by replacing any existing fragment
        fm.beginTransaction()
            .replace(R.id.fragmentFrame, fragment)
            .commit()
    }

    private fun launchGames() {
        safeLaunchURL(gamesUrl)
    }

    private fun launchStatistics() {
        val statsUrl = getString(R.string.main_statistics_url)
        safeLaunchURL(statsUrl)
    }

    private fun launchEMStatistics() {
        val statsUrl = getString(R.string.euromillionsstatisticsurl)
        safeLaunchURL(statsUrl)
    }

    private fun launchDMStatistics() {
        val statsUrl = getString(R.string.dailymillionstatisticsurl)
        safeLaunchURL(statsUrl)
    }

    private fun launchPBStatistics() {
        val statsUrl = getString(R.string.pb_statistics_url)
        safeLaunchURL(statsUrl)
    }

    private fun launchMMStatistics() {
        val statsUrl = getString(R.string.mm_statistics_url)
        safeLaunchURL(statsUrl)
    }

    private fun launchF5Statistics() {
        val statsUrl = getString(R.string.f5stats)
        safeLaunchURL(statsUrl)
    }

    private fun launchC4LStatistics() {
        val statsUrl = getString(R.string.c4lstats)
        safeLaunchURL(statsUrl)
    }

    private fun launchHelp() {
        val helpUrl = getString(R.string.help_url)
        safeLaunchURL(helpUrl)
    }

    /**
     * Launch the custom tab and how to claim page in browser
     */

    fun launchHowToClaim() {
        val claimUrl = getString(R.string.claim_url)
        safeLaunchURL(claimUrl)
    }

    fun safeLaunchURL(URL: String) {
        try {
            // Any exception, such as having no activity to open the link, is caught and shown as a
            // toast instead of crashing.
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(resources.getColor(R.color.colorPrimary))
                .build()
            customTabsIntent.launchUrl(this@MainActivity, Uri.parse(URL))
        } catch (e: Exception) {
            Toast.makeText(this@MainActivity, "Unable to launch webpage", Toast.LENGTH_LONG).show()

        }
    }

    /**
     * Starts as home so a back press before any selection finishes the activity.
     */
    var currentFragment = R.id.nav_home

    /**
     * With back true, the drawer is locked closed, the up arrow is shown and toolbar navigation
     * clicks go to onBackPressed. A lottery applies its alternate image untinted, or its logo
     * tinted with the main text colour, plus its ball colour on the toolbar and a 90% darker
     * status bar. Null restores the default logo and primary colours.
     */
    fun setHomeAsUp(lottery: Lottery? = null, back: Boolean = true) {
        if (back) {
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        }
        if (lottery != null) {
            if (lottery.altImage != 0) {
                findViewById<ImageView>(R.id.toolbarIcon).setImageResource(lottery.altImage)
            } else {
                findViewById<ImageView>(R.id.toolbarIcon)
                    .setImageResource(lottery.getLogo())
                findViewById<ImageView>(R.id.toolbarIcon).imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.mainTextColour
                    )
                )
            }
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                ContextCompat.getColor(this, lottery.resultBallColour)
            )
            window.statusBarColor = manipulateColor(ContextCompat.getColor(this, lottery.resultBallColour), 0.9f)
        } else {
            findViewById<ImageView>(R.id.toolbarIcon).setImageDrawable(resources.getDrawable(R.drawable.ic_logo, null))
            findViewById<ImageView>(R.id.toolbarIcon).imageTintList = null
            findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            window.statusBarColor = manipulateColor(ContextCompat.getColor(this, R.color.colorPrimary), 0.9f)
        }
    }

    /**
     * Scales each RGB channel by factor, rounds it and caps it at 255, keeping alpha unchanged.
     * For example, 0xFF3366CC at 0.9 gives red 51 to 46, green 102 to 92 and blue 204 to 184.
     */
    fun manipulateColor(color: Int, factor: Float): Int {
        val a = Color.alpha(color)
        val r = (Color.red(color) * factor).roundToInt()
        val g = (Color.green(color) * factor).roundToInt()
        val b = (Color.blue(color) * factor).roundToInt()
        return Color.argb(
            a,
            Math.min(r, 255),
            Math.min(g, 255),
            Math.min(b, 255)
        )
    }

    /**
     * Set the nav drawer titles and item visibility
     */
    fun refreshNavDrawer() {
        // Titles are re-read from string resources, and the results group gets the same DrawerItem
        // style that loadMyLotteries applies.
        navView.menu.findItem(R.id.nav_home)?.setTitle(R.string.navigation_item_home)
        navView.menu.findItem(R.id.nav_results_group)?.setTitle(R.string.navigation_item_results)

        val resultsGrp = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_results_group)
        val spanString = SpannableString(resultsGrp.title)
        val textAppearanceSpan = TextAppearanceSpan(this, R.style.DrawerItem)
        spanString.setSpan(textAppearanceSpan, 0, spanString.length, 0)
        resultsGrp.title = spanString

        navView.menu.findItem(R.id.nav_ticket_scanner)?.setTitle(R.string.navigation_item_scanYourTicket)
        navView.menu.findItem(R.id.nav_checker)?.setTitle(R.string.navigation_item_checker)
        navView.menu.findItem(R.id.nav_how_to_claim)?.setTitle(R.string.navigation_item_howToClaim)
        navView.menu.findItem(R.id.nav_number_gen)?.setTitle(R.string.navigation_item_numberGenerator)
        navView.menu.findItem(R.id.nav_statistics_main)?.setTitle(R.string.navigation_item_statistics)
        navView.menu.findItem(R.id.nav_games)?.setTitle(R.string.navigation_item_games)

        navView.menu.findItem(R.id.nav_settings)?.setTitle(R.string.navigation_item_settings)
        navView.menu.findItem(R.id.nav_notifications)?.setTitle(R.string.navigation_item_notifications)
        navView.menu.findItem(R.id.nav_contact_us)?.setTitle(R.string.navigation_item_contactUs)
        navView.menu.findItem(R.id.nav_help)?.setTitle(R.string.navigation_item_help)

        val enable = BuildConfig.scannerEnabled
        val showHowToClaim = BuildConfig.showHowToClaim

        val ticketScannerItem = navView.menu.findItem(R.id.nav_ticket_scanner)
        navView.menu.findItem(R.id.nav_how_to_claim).isVisible = showHowToClaim

        // With the scanner enabled in the build config, the item is visible only when the selected
        // country is the UK; otherwise it is always hidden.
        if (enable) {
            // The scanner is only shown for the UK
            ticketScannerItem.isVisible = enable == (AppPreferences.selectedCountry == Country.UK)
        } else {
            ticketScannerItem.isVisible = false
        }

        // Re-applies the current lottery list if the view model already holds one.
        vm.lotteries.value?.let {
            loadMyLotteries(it)
        }
    }

    fun showAll(showAll: Boolean) {
        // Statistics and help are hidden for every country, and how-to-claim follows the build
        // config flag.
        navView.menu.findItem(R.id.nav_how_to_claim).isVisible = BuildConfig.showHowToClaim
        navView.menu.findItem(R.id.nav_statistics_main).isVisible = false

        navView.menu.findItem(R.id.nav_help).isVisible = false
        if (AppPreferences.selectedCountry.code == "US" || AppPreferences.selectedCountry.code == "IN") {
            navView.menu.findItem(R.id.nav_statistics_main)?.isVisible = false
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity from any context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
