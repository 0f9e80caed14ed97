/*
 * Backs a notifications settings screen. It fetches a Firebase instance ID token when
 * AppPreferences holds none, loads the special-events flag and per-lottery selection configs into
 * LiveData, and switches the special-event subscription on or off. The token arrives
 * asynchronously, so toggleNotification can still pass a null key if it is called before the
 * Firebase listener finishes. Remote toggle results are published on specialEventsState, and only
 * a successful toggle changes the local record.
 */
package uk.co.solrinex.multiapp.ui.notifications

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionViewModel.SelectionConfig

class NotificationsViewModel @Inject constructor(private val notificationRepository: NotificationRepository,
                                                 private val lotteryRepository: LotteryRepository) :
    ViewModel() {

    private val tag = "NotificationsViewModel"
    private var disposables = CompositeDisposable()
    /**
     * Read once at construction. A token fetched later is kept only in this field and is not
     * written back to AppPreferences.
     */
    private var notificationKey: String? = AppPreferences.notificationKey
    /**
     * Emits true when a remote toggle succeeds, and false once both the first attempt and its
     * single retry have failed.
     */
    val specialEventsState = PublishSubject.create<Boolean>()!!
    val specialEvents = MutableLiveData<Boolean>()
    val config = MutableLiveData<List<SelectionConfig>>()

    init {
        if (notificationKey == null) getNotificationKey()
    }

    private fun getNotificationKey() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(tag, "getInstanceId failed", task.exception)
                return@OnCompleteListener
            }
            // A null result leaves the key null.
            notificationKey = task.result?.token
        })
    }

    fun loadSpecialEvents() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting the value directly is allowed
            // here.
            specialEvents.value = notificationRepository.getSpecialEventsEnabled()
        }
        viewModelScope.launch {
            // Each stored lottery must match exactly one selected lottery
            val configs = lotteryRepository.getAll().map { it.id }.map { lotteryId ->
                var config: SelectionConfig? = null
                // If no selected lottery, or more than one, has this id, single throws and the
                // coroutine ends before config is posted.
                AppPreferences.selectedLotteries.single { it.id == lotteryId }.run {
                    // A lottery with showInNotifications false leaves config null, and mapNotNull
                    // drops it. For example, three stored lotteries with one of them hidden yield
                    // two configs.
                    if (showInNotifications) config = SelectionConfig(this, -1, -1, emptyList(), emptyList(), ArrayList(drawDays))
                }
                config
            }.mapNotNull { it }
            // The list keeps the order returned by lotteryRepository.getAll().
            config.postValue(configs)
        }
    }

    fun toggleNotification(context: Context?, active: Boolean) {
        disposables.add(
            notificationRepository.toggleNotification(
                context,
                notificationKey,
                NotificationType.SpecialEvent,
                null,
                "",
                active
            )
                // Subscribed at once on this thread: the subject is hot, so a later subscription could miss the answer
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe({
                    specialEventsState.onNext(true)
                    toggleLocalNotification(active)
                }, {
                    specialEventsState.onNext(false)
                })
        )
    }

    private fun toggleLocalNotification(active: Boolean) {
        // GlobalScope is not tied to this ViewModel, so onCleared does not cancel the local write.
        GlobalScope.launch {
            if (active) notificationRepository.addLocal(NotificationType.SpecialEvent, 0, "")
            else notificationRepository.deleteLocal(NotificationType.SpecialEvent, 0, "")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscriptions stops a pending toggle from emitting on specialEventsState.
        disposables.clear()
    }
}
