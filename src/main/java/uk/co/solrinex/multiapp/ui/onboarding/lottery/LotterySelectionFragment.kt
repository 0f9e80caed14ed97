package uk.co.solrinex.multiapp.ui.onboarding.lottery

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_lottery_selection.view.*
import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.LotteryResultsApp
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.items.LotterySelectionItem
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity

class LotterySelectionFragment :
    BaseFragment<LotterySelectionViewModel>(R.layout.fragment_lottery_selection) {

    /**
     * Set once a selection has been stored, so onPause does not save the same selection a second
     * time.
     */
    var lotteriesSaved = false

    override fun inject() {
        (requireContext().applicationContext as LotteryResultsApp).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once onboarding is finished this screen edits the saved choice, so the button reads done
        // instead of next.
        if (AppPreferences.onboardingComplete) {
            requireView().submit.text = getString(R.string.buttons_done)
        } else {
            requireView().submit.text = getString(R.string.buttons_next)
        }

        requireView().lotteriesDragList.apply {
            setLayoutManager(LinearLayoutManager(context))
            setCanDragHorizontally(false)
        }
        // With fewer than three lotteries there is little to choose, so the default list is saved
        // and the step completes straight away.
        if (BuildConfig.Lotteries.size < 3) {
            saveLotteries(true)
        }
        requireView().submit.setOnClickListener {
            saveLotteries(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen without pressing submit still saves the current order, but passes
        // false so the onboarding step is not completed nor the screen closed.
        if (!lotteriesSaved)
            saveLotteries(false)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag on each return to the screen, so a later pause saves again unless submit
        // has saved first.
        lotteriesSaved = false
    }

    fun saveLotteries(complete: Boolean) {
        // The adapter is only set once the selection is observed. Until then it is null, and a
        // submit just moves on without saving anything, while a pause does nothing.
        val adapter = requireView().lotteriesDragList.adapter as LotteryListAdapter?

        val selection = adapter?.getSelection()

        // A null selection means there is no list yet, so a submit leaves the screen without
        // saving. An empty list is refused, so at least one lottery is always saved.
        if (selection == null) {
            if (!complete) return
            if (AppPreferences.onboardingComplete) {
                requireFragmentManager().popBackStack()
            } else {
                (requireActivity() as OnboardingActivity).stepComplete()
            }
            return
        } else if (selection.isEmpty()) {
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.screens_choosen_noLotteriesSelected),
                Toast.LENGTH_LONG
            )
                .show()
            return
        }

        // Stores the selection first, so the activity calls below work on what has just been
        // saved.
        vm.saveSelection(selection)

        lotteriesSaved = true
        // The same fragment runs inside MainActivity and OnboardingActivity. Only MainActivity
        // reloads its lottery list, and it also refetches once onboarding is done, closing this
        // screen only on submit.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).loadMyLotteries(
                selection.sortedBy { it.second }.map { it.first })

            if (AppPreferences.onboardingComplete) {
                (requireActivity() as MainActivity).initFetchDataFragment(true, true)
                if (complete) requireFragmentManager().popBackStack()
            }
        }
        // Inside onboarding, the next step starts only on an explicit submit and never from
        // onPause.
        if (requireActivity() is OnboardingActivity && complete) {
            (requireActivity() as OnboardingActivity).stepComplete()
        }
    }

    override fun observeVm() {
        if (AppPreferences.onboardingComplete) {
            vm.selection.observe(this, Observer { selections ->
                val lotteries = selections.union(BuildConfig.Lotteries.map {
                    LotterySelectionItem(
                        9999 , it, false
                    )
                }).distinctBy { it.lottery }.toList()
                // The second argument is passed on every adapter change, and each change of the
                // observed selection rebuilds the whole list.
                requireView().lotteriesDragList.setAdapter(
                    LotteryListAdapter(lotteries),
                    true
                )
            })
        } else {
        // On first onboarding nothing has been saved yet, so the list starts from each lottery's
        // built-in order and initial selection.
        val selectionDefault = BuildConfig.Lotteries.map {
            LotterySelectionItem(
                it.order, it, it.initiallySelected
            )
        }.toMutableList()
            if(BuildConfig.FLAVOR == "euromillionsdotcom") {
                countryPriorityEuroMillions(selectionDefault)
            }
            if(BuildConfig.FLAVOR == "eurojackpot") {
                countryPriorityEuroJackpot(selectionDefault)
            }
            if(BuildConfig.FLAVOR == "lotto_max") {
                countryPriorityLottoMax(selectionDefault)
            }
            // The countryPriority methods give top lotteries negative positions. Sorting by
            // position puts them ahead of any item with a higher position, for example -4, -3, -2
            // and then the rest.
            selectionDefault.sortBy { it.position }
        requireView().lotteriesDragList.setAdapter(
            LotteryListAdapter(selectionDefault),
            true
        )
    }
    }
    /**
     * Selects every lottery whose dominant country is the chosen one, then moves fixed lottery ids
     * to the top. Each id gets a fixed position, so the listed order holds whatever order the
     * lotteries come in.
     */
    fun countryPriorityEuroMillions(lotteryList: List<LotterySelectionItem>){
        // If lottery.dominantCountry == selectedCountry
        lotteryList.forEach{
            // This only adds selections. Lotteries that were initially selected stay selected.
            if(it.lottery.dominantCountry == AppPreferences.selectedCountry){
                it.selected = true
            }
        }

        if(AppPreferences.selectedCountry == Country.UK){
            // UK: lotteries 1, 617 and 328 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    // Lottery 1 leads at -4 when three lotteries are raised, and at -3 when only
                    // two are.
                    it.position = -4
                }
                if(it.lottery.id == 617L){
                    it.position = -3
                }
                if(it.lottery.id == 328L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Austria ){
            // Austria: lotteries 1 and 338 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -3
                }
                if(it.lottery.id == 338L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Belgium){
            // Belgium: lotteries 1 and 506 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -3
                }
                if(it.lottery.id == 506L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Switzerland){
            // Switzerland: lotteries 1, 548 and 507 go to the top, in that order
            lotteryList.forEach{
             if(it.lottery.id == 1L){
                 it.position = -4
             }
             if(it.lottery.id == 548L){
                 it.position = -3
             }
             if(it.lottery.id == 507L){
                 it.position = -2
             }
            }
        }

        if(AppPreferences.selectedCountry == Country.Spain || AppPreferences.selectedCountry == Country.Portugal || AppPreferences.selectedCountry == Country.France){
            // Spain, Portugal or France: lotteries 1 and 617 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -3
                }
                if(it.lottery.id == 617L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Ireland){
            // Ireland: lotteries 1, 328 and 617 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -4
                }
                if(it.lottery.id == 328L){
                    it.position = -3
                }
                if(it.lottery.id == 617L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Luxembourg){
            // Luxembourg: lotteries 1, 551 and 505 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -4
                }
                if(it.lottery.id == 551L){
                    it.position = -3
                }
                if(it.lottery.id == 505L){
                    it.position = -2
                }
            }
        }
    }
    // eurojackpot: per selected country, lottery 379 goes to the top, followed by that country's lotteries
    fun countryPriorityEuroJackpot(lotteryList: List<LotterySelectionItem>){
        // If lottery.dominantCountry == selectedCountry
        lotteryList.forEach{
            if(it.lottery.dominantCountry == AppPreferences.selectedCountry){
                it.selected = true
            }
        }
        // Only -4 and -3 are used here, so 379 comes first and 535 second.
        if(AppPreferences.selectedCountry == Country.Iceland){
            // Iceland: lotteries 379 and 535 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 379L){
                    it.position = -4
                }
                if(it.lottery.id == 535L){
                    it.position = -3
                }
            }
        }
        if(AppPreferences.selectedCountry == Country.Czech_Republic){
            // Czech Republic: lotteries 379 and 536 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 379L){
                    it.position = -4
                }
                if(it.lottery.id == 536L){
                    it.position = -3
                }
            }
        }

         if(AppPreferences.selectedCountry == Country.Denmark){
             // Denmark: lotteries 379 and 577 go to the top, in that order
             lotteryList.forEach{
                 if(it.lottery.id == 379L){
                     it.position = -4
                 }
                 if(it.lottery.id == 577L){
                     it.position = -3
                 }
             }
        }

        if(AppPreferences.selectedCountry == Country.Finland){
            // Finland: lotteries 379, 539 and 538 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 379L){
                    it.position = -4
                }
                if(it.lottery.id == 539L){
                    it.position = -3
                }
                if(it.lottery.id == 538L){
                    it.position = -2
                }
            }
        }

        if(AppPreferences.selectedCountry == Country.Slovakia){
            // Slovakia: lotteries 379 and 537 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 379L){
                    it.position = -4
                }
                if(it.lottery.id == 537L){
                    it.position = -3
                }
            }
        }
    }

    // lotto max: maps the selected province to a region, then selects that region's lotteries and moves them to the top
    fun countryPriorityLottoMax(lotteryList: List<LotterySelectionItem>) {

        // An unknown region maps to an empty string, which matches no branch below, so no regional
        // lottery is raised.
        val provinceRegion = when (AppPreferences.selectedCountry.region) {
            "AB" -> "Western"
            "BC" -> "Columbia"
            "MB" -> "Western"
            "NB" -> "Atlantic"
            "NL" -> "Atlantic"
            "NT" -> "Western"
            "NU" -> "Western"
            "NS" -> "Atlantic"
            "ON" -> "Ontario"
            "PE" -> "Atlantic"
            "QC" -> "Quebec"
            "SK" -> "Western"
            "YT" -> "Western"
            else -> ""
        }
        // Each region gives 17 the top position, -4, followed by its own lotteries.
        when(provinceRegion) {
            // quebec province
            "Quebec" -> {
                // Regional lotteries are both selected and raised here, unlike the country blocks,
                // which only raise them.
                lotteryList.forEach {
                    if (it.lottery.id == 17L) {
                        it.position = -4
                        it.selected = true
                    }
                    if (it.lottery.id == 234L) {
                        it.position = -3
                        it.selected = true
                    }
                    if (it.lottery.id == 415L) {
                        it.position = -2
                        it.selected = true
                    }
                }
            }
            // western canada
            "Western" ->{
                    lotteryList.forEach{
                        if(it.lottery.id == 17L){
                            it.position = -4
                            it.selected = true
                        }
                        if(it.lottery.id == 253L){
                            it.position = -3
                            it.selected = true
                        }
                        if(it.lottery.id == 439L){
                            it.position = -2
                            it.selected = true
                        }
                }
            }
            // BC province
            "Columbia" -> {
                lotteryList.forEach{
                    if(it.lottery.id == 17L){
                        it.position = -4
                        it.selected = true
                    }
                    if(it.lottery.id == 26L){
                        it.position = -3
                        it.selected = true
                    }
                }
            }
            // ontario
            "Ontario"->{
                lotteryList.forEach{
                    if(it.lottery.id == 17L){
                        it.position = -4
                        it.selected = true

                    }
                    if(it.lottery.id == 216L){
                        it.position = -3
                        it.selected = true
                    }
                }
            }
            //atlantic provinces
            "Atlantic" -> {
                lotteryList.forEach{
                    if(it.lottery.id == 17L){
                        it.position = -4
                        it.selected = true
                    }
                    if(it.lottery.id == 126L){
                        it.position = -3
                        it.selected = true
                    }
                    if(it.lottery.id == 767L){
                        it.position = -2
                        it.selected = true
                    }
                }
            }
        }

        // This runs after the regional block. Lotteries of the dominant country are selected too,
        // and for the UK the regional positions are overwritten with the UK order.
        lotteryList.forEach {
            if (it.lottery.dominantCountry == AppPreferences.selectedCountry) {
                it.selected = true
            }
        }
        // For the UK, lottery 1 gets -4 again, and 617 and 328 take -3 and -2, replacing any
        // regional positions given to those ids.
        if(AppPreferences.selectedCountry == Country.UK){
            // UK: lotteries 1, 617 and 328 go to the top, in that order
            lotteryList.forEach{
                if(it.lottery.id == 1L){
                    it.position = -4
                }
                if(it.lottery.id == 617L){
                    it.position = -3
                }
                if(it.lottery.id == 328L){
                    it.position = -2
                }
            }
        }
    }
}
