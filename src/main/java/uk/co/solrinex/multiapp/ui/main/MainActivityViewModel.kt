/*
 * Backs the main screen by exposing LiveData from the hello repository and publishing a disable
 * flag, an ordered lottery list and a full-screen ad decision to MutableLiveData fields that the
 * view observes. It also cleans up notification subscriptions. The view starts the work through
 * methods that launch coroutines in viewModelScope. The notification key comes from AppPreferences
 * at construction and, only when that is null, is requested from Firebase in the background and
 * kept in this object. The ad decision combines the stored ad record with the repository's disable
 * flag, and a session flag allows one ad per ViewModel instance.
 */
package uk.co.solrinex.multiapp.ui.main

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity
import uk.co.solrinex.multiapp.data.local.db.entities.GameEntity
import uk.co.solrinex.multiapp.data.local.db.entities.HelloEntity
import uk.co.solrinex.multiapp.data.local.db.entities.UpdateEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.data.repositories.AdRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel

class MainActivityViewModel @Inject constructor(
    private val helloRepo: HelloRepository,
    private val adRepository: AdRepository,
    private val notificationRepository: NotificationRepository,
    private val lotteryRepository: LotteryRepository) : ViewModel() {

    private val tag = "MainActivityViewModel"
    private val disposables = CompositeDisposable()
    val onDataRefresh: PublishSubject<FetchDataViewModel.FetchDataStatus> = helloRepo.fetchDataStatus
    /**
     * Read once at construction, so later changes in AppPreferences are not seen here. A key
     * fetched from Firebase is kept only in this field.
     */
    private var notificationKey: String? = AppPreferences.notificationKey
    val showAd = MutableLiveData<Boolean>()
    /**
     * Set once an ad object is built and emitted. After that, createAd returns null and every
     * later decideWhetherToShowAd call on this ViewModel posts false.
     */
    private var adShownThisSession = false
    val lotteries = MutableLiveData<List<Lottery>>()
    val disableElements = MutableLiveData<Boolean>()
    val scannerEnabled = MutableLiveData<Boolean>()

    init {
        if (notificationKey == null) {
            getNotificationKey()
        }
    }

    /**
     * The Firebase request is asynchronous, so notificationKey stays null until the task
     * completes. On failure only a warning is logged and the key stays null.
     */
    private fun getNotificationKey() {
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(tag, "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }
                notificationKey = task.result?.token
            })
    }

    fun getUpdate(): LiveData<UpdateEntity> = helloRepo.update
    fun getGames(): LiveData<GameEntity> = helloRepo.games
    fun isEnabled(): LiveData<Boolean> = helloRepo.disable
    fun checkResponse(): LiveData<HelloEntity> = helloRepo.response
    suspend fun isTicketScannerEnabled(): Boolean = helloRepo.isTicketScannerEnabled()

    /**
     * On error the stack trace is printed and disableElements keeps its last value, so observers
     * get no update.
     */
    fun isDisabled() {
        viewModelScope.launch {
            try {
                val disabled = helloRepo.isDisabled()
                disableElements.postValue(disabled)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Each stored lottery is matched to its entry in AppPreferences.selectedLotteries, so the list
     * keeps the repository's order. A stored lottery that is not among the selected ones is left
     * out.
     */
    fun getOrderedLotteries() {
        viewModelScope.launch {
            val result = lotteryRepository.getAll()
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here, unlike the postValue calls elsewhere.
            lotteries.value = result.mapNotNull { entity ->
                AppPreferences.selectedLotteries.firstOrNull { it.id == entity.id }
            }
        }
    }

    fun addLottery(lottery: Lottery) {
        viewModelScope.launch {
            lotteryRepository.addLottery(lottery)
        }
    }

    /**
     * notificationKey is passed as it stands when this runs, so it may still be null if the
     * Firebase request has not finished.
     */
    fun doNotificationCleanUp(context: Context, notificationsEnabled: Boolean) {
        viewModelScope.launch {
            val lotteryIds = AppPreferences.selectedLotteries.map { it.id }
            // The notifications are read before the special-event one is added below, so that
            // local entry is not part of the list that gets unsubscribed.
            val notifications = notificationRepository.getNotifications(lotteryIds)
            val special = AppPreferences.specialNotifications

            // Resetting the preference right after adding makes the special-event notification a
            // one-time entry.
            if (special) {
                notificationRepository.addLocal(NotificationType.SpecialEvent, 0L, "")
                AppPreferences.specialNotifications = false
            }

            // With notifications turned off, unsubscribe every stored notification
            if (notifications.isNotEmpty() &&
                !notificationsEnabled) {
                notifications.forEach { notification ->
                   notificationRepository.toggleNotification(
                       context,
                       notificationKey,
                       notification.type,
                       notification.lotteryId,
                       notification.value,
                       false)
                }
            }
        }
    }

    /**
     * Example: a mode 2 record with visitsRemaining set and a readable disable flag that is false
     * builds a VisitBasedAd. showAd then gets its shouldShow() result and the ad is sent to
     * adSubject.
     */
    fun decideWhetherToShowAd() {
        viewModelScope.launch {

            val adEntity = adRepository.getFullScreenAd()
            val ad = createAd(adEntity)
            // A kill switch that cannot be read counts as on, so no ad is shown.
            val disabled = try {
                helloRepo.isDisabled()
            } catch (ex: Exception) {
                ex.printStackTrace()
                true
            }

            if (ad == null || disabled) {
                showAd.postValue(false)
            } else {
                // Set before shouldShow() is known, so even an ad that decides not to show uses up
                // this session's one chance.
                adShownThisSession = true
                showAd.postValue(ad.shouldShow())
                adRepository.adSubject.onNext(ad)
            }
        }
    }

    /**
     * Returns null when there is no record, when an ad was already built this session, or when a
     * field the mode needs is null. For example, mode 3 with time present but visitsRemaining null
     * gives null.
     */
    private fun createAd(adEntity: AdEntity?): AdRepository.Ad? {
        var ad: AdRepository.Ad? = null
        if (adEntity != null && !adShownThisSession) {
            val mode = adEntity.mode
            val ageSeconds = adEntity.time
            val visitsRemaining = adEntity.visitsRemaining

            // Mode 1: time based, 2: visit based, 3: both
            ad = when {
                // time is used only in the null check; the ad is built with lastShown.
                mode == 1 && ageSeconds != null -> AdRepository.TimeBasedAd(adRepository, adEntity, adEntity.lastShown)
                mode == 2 && visitsRemaining != null -> AdRepository.VisitBasedAd(adRepository, adEntity, visitsRemaining)
                mode == 3 && ageSeconds != null && visitsRemaining != null -> AdRepository.TimeAndVisitBasedAd(adRepository, adEntity, adEntity.lastShown, visitsRemaining)
                else -> null
            }
        }
        return ad
    }


    /**
     * Clearing the composite disposes any subscriptions added to it together with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
