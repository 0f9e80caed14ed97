/*
 * Fetches the full-screen ad and the disabled flag as soon as the view model is created and
 * exposes both as LiveData.
 */
package uk.co.solrinex.multiapp.ui.ad

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository

class FullScreenAdViewModel @Inject constructor(var adRepository: AdRepository,
                                                var helloRepository: HelloRepository
) : ViewModel() {
    val ad = MutableLiveData<AdEntity>()
    val disabled = MutableLiveData<Boolean>()

    init {
        loadData()
    }

    private fun loadData() {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared;
        // disabled is posted only after the ad has been fetched.
        viewModelScope.launch {
            ad.postValue(adRepository.getFullScreenAd())
            disabled.postValue(helloRepository.isDisabled())
        }
    }
}
