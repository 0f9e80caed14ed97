/*
 * Runs a startup sync chain on RxJava schedulers and reports progress through fetchStatus, which
 * it shares with the hello repository. loadData stores the fragment, records the network speed and
 * works out a connection code. loadHello then reads the local hello's timestamp, or skips that
 * read, and getRemoteHello fetches and stores the remote hello. From there control goes to a
 * blocking update dialog, to fetchConfig, or to checkIfResynchronizationNeeded. After a config
 * fetch, incomplete result ids are split into batches of ten and run by a fast processor (up to
 * three coroutines at once) or a slow one (in sequence). Every Rx subscription goes into one
 * CompositeDisposable that is cleared in onCleared.
 */
package uk.co.solrinex.multiapp.ui.fetchdata

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.Date
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.repositories.ConfigRepository
import uk.co.solrinex.multiapp.data.repositories.HelloRepository
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository
import uk.co.solrinex.multiapp.util.openInBrowser

class FetchDataViewModel @Inject constructor(
    private val helloRepository: HelloRepository,
    private val configRepository: ConfigRepository,
    private val lotteryRepository: LotteryRepository,
    private val db: AppDatabase
): ViewModel() {

    // Held weakly, so a fragment destroyed while this ViewModel survives (a rotation) is not kept.
    private var fragment = WeakReference<Fragment>(null)
    /**
     * Set by loadData before any fetch starts, and read later by processIncompleteResults to pick
     * the fast or slow batch processor.
     */
    private var fastNetwork: Boolean = false
    internal val tag = "FetchDataViewModel"

    /**
     * Data Trigger Status
     */
    enum class FetchDataStatus {
        INITIATED, FETCHING_HELLO, FETCHING_CONFIG, COMPLETE, ERROR
    }

    /**
     * This is the repository's own subject, so statuses emitted here reach every observer of the
     * repository; a PublishSubject does not replay, so a late subscriber misses earlier statuses.
     */
    val fetchStatus: PublishSubject<FetchDataStatus> = helloRepository.fetchDataStatus

    private var disposables = CompositeDisposable()

    /**
     * The fragment must be attached, because requireContext throws otherwise.
     */
    fun loadData(fragment: Fragment, fastNetwork: Boolean, forceResynchronize: Boolean, resetTimestamp: Boolean, size: String) {
        this.fragment = WeakReference(fragment)
        // The also block runs after the log call and stores the speed before loadHello starts the
        // chain.
        Log.i(tag, "Connection is considered ${if(fastNetwork) "fast" else "slow"}. Will proceed accordingly.").also {
            this.fastNetwork = fastNetwork
        }
        loadHello(forceResynchronize, resetTimestamp, size, connectionType = getMyConnectionType(fragment.requireContext()))
    }

    private fun getMyConnectionType(context: Context): String {
        // Codes are "-3" for no access, "-1" for Wi-Fi, "-2" for any other or unknown type, and
        // the mobile subtype as a decimal string otherwise.
        var connectionType = "-3" //Default for no net access
        if (isConnected(context)) {
            val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            // If the active network is lost between the two lookups, both arguments are null and
            // the when falls to its else branch, giving "-2".
            connectionType = getConnectionType(mNetworkInfo?.type, mNetworkInfo?.subtype)
        }
        return connectionType
    }

    fun isConnected(context: Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        return mNetworkInfo != null && mNetworkInfo.isConnected
    }

    private fun getConnectionType(type: Int?, subType: Int?): String {
        return when(type) {
            ConnectivityManager.TYPE_WIFI -> "-1"
            // For example, a mobile network with subtype 13 yields "13"; a null subtype gives the
            // text "null".
            ConnectivityManager.TYPE_MOBILE -> subType.toString()
            else -> "-2"
        }
    }

    /**
     * Fetch hello and response etc.
     * Default values 640x480.
     */
    private fun loadHello(forceResynchronize: Boolean, resetTimestamp: Boolean,
                          size: String = "640x480", connectionType: String = "1") {
        // This path skips the local read, so INITIATED is never emitted and FETCHING_HELLO is the
        // first status.
        if(resetTimestamp) {
            // Fetch remote hello without a timestamp.
            getRemoteHello(null, forceResynchronize, size, connectionType)
            return
        }
        // The local hello is observed on the main thread, so getRemoteHello is called from there.
        // Any read error, such as nothing stored yet, falls back to a fetch with no timestamp.
        disposables.add(
            helloRepository.localHello
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fetchStatus.onNext(FetchDataStatus.INITIATED)
                }
                .subscribe({ localHello ->
                    getRemoteHello(localHello.timestamp, forceResynchronize, size, connectionType)
                }, {
                    Log.w(tag, "No local hello. Will proceed fetching remote hello without timestamp (Ignore if application first run)")
                    getRemoteHello(null, forceResynchronize, size, connectionType)
                })
        )
    }

    /**
     * Dismissing the dialog in any way ends the process, and that includes tapping OK after the
     * browser has been opened.
     */
    internal fun onUpdateRequired(url: String) {
        // If the fragment has already been collected, no dialog is shown and the chain stops here.
        val fragment = this.fragment.get() ?: return
        AlertDialog.Builder(fragment.context)
            .setTitle(fragment.resources.getString(R.string.updateNeeded_title))
            .setMessage(fragment.resources.getString(R.string.updateNeeded_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                Uri.parse(url).openInBrowser(fragment.requireContext())
            }
            .setOnDismissListener {
                System.exit(1)
            }
            .show()
    }

    /**
     * The context passed on is null when the fragment has been collected. With no observeOn, the
     * subscriber callbacks run on the io thread.
     */
    private fun getRemoteHello(lastTimestamp: Date?, forceResynchronize: Boolean,
                               screenSize: String = "640x480", connectionType: String = "1") {
        disposables.add(
            helloRepository.getRemoteHello(fragment.get()?.context, lastTimestamp, screenSize, connectionType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // This sits upstream of retry, so every resubscription emits FETCHING_HELLO
                    // again.
                    fetchStatus.onNext(FetchDataStatus.FETCHING_HELLO)
                }
                .map {
                    try {
                        val lottery = it.lotteries?.first { lottery -> lottery.id == 2L }
                    } catch (e: Exception) {

                    }
                    // The hello is stored before the subscriber sees it; on a retry the fetch and
                    // the store run again.
                    helloRepository.mapHello(it)
                    Log.d("ITResponse", it.toString())
                    it
                }.retry(2)
                .subscribe({
                    //Block Update if there is one!
                    if (it.update != null && !it.update!!.canContinue) {
                        // This hops to the UI thread to build the dialog. If the activity is gone,
                        // nothing is shown and no config or resync step follows.
                        fragment.get()?.activity?.runOnUiThread {
                            onUpdateRequired(it.update!!.url)
                        }
                    } else {
                        // A forced resync goes straight to the config fetch; otherwise the stored
                        // resynchronize entity decides.
                        if (forceResynchronize) fetchConfig() else checkIfResynchronizationNeeded()
                    }
                }, {
                    Log.e(tag, "Error getting hello from API", it)
                    // This is reached only after the two retries, so three attempts in total, have
                    // all failed.
                    fetchStatus.onNext(FetchDataStatus.ERROR)
                })
        )
    }

    /**
     * Resynchronize Checker
     *
     * Fetches config if the stored resynchronize entity asks for it, else marks fetching complete.
     */
    internal fun checkIfResynchronizationNeeded() {
        // Both outcomes are handled in the doOn operators; the empty subscribe handlers stop an
        // error from becoming an unhandled Rx error.
        disposables.add(
            helloRepository.resynchronize
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    Log.i("CONFIG", "Will i be fetching config: ${it.configuration}")
                    if(it.configuration) {
                        Log.i(tag, "Resynchronize initiated. Fetching config")
                        fetchConfig()
                    }
                    else fetchStatus.onNext(FetchDataStatus.COMPLETE)
                }
                .doOnError {
                    Log.e(tag, "Error getting resynchronization entity", it)
                    fetchStatus.onNext(FetchDataStatus.ERROR)
                }
                .subscribe({}, {})
        )
    }

    /**
     * COMPLETE is emitted before the result check starts, so observers see completion while result
     * batches may still be running.
     */
    internal fun fetchConfig() {
        disposables.add(
            configRepository.getConfig()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    fetchStatus.onNext(FetchDataStatus.FETCHING_CONFIG)
                }
                .subscribe({
                    Log.i(tag, "Successfully got config")
                    fetchStatus.onNext(FetchDataStatus.COMPLETE)

                    // Look for results that still need to be fetched.
                    checkIfResultsRequired()
                }, {
                    Log.e(tag, "Error getting config", it)
                    fetchStatus.onNext(FetchDataStatus.ERROR)
                })
        )
    }

    /**
     * query getResults and store the results.
     * */
    private fun checkIfResultsRequired() {
        disposables.add(
            lotteryRepository.getIncompleteResults()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isNotEmpty()) {
                        // The cast gives a mutable list, which processIncompleteResults empties as
                        // it builds batches.
                        processIncompleteResults(it as ArrayList<Long>)
                    } else {
                        Log.i(tag, "No incomplete results")
                    }
                }, {
                    Log.e(tag, "Error getting incomplete results", it)
                })
        )
    }

    private fun processIncompleteResults(ids: ArrayList<Long>) {

        // Set to true before batching starts; the batch numbered batchCount resets it through
        // batchProcessed.
        lotteryRepository.processingResults
            .onNext(true) // Signal that results are being processed

        val batches = ArrayList<IncompleteResultsBatch>()
        val idsPerBatch = 10
        // For example, 25 ids give 25 / 10.0 = 2.5, rounded up to 3 batches of 10, 10 and 5.
        val batchCount = ceil((ids.size / idsPerBatch.toDouble())).toInt() // Ensure that we get a rounded value up
        // Batch numbers start at 1, so the last batch's number equals `batchCount`. `batchProcessed`
        // relies on this to detect the final batch.
        var index = 1

        while (ids.isNotEmpty()) {
            val batchIds = ids.take(idsPerBatch)
            // removeAll drops every equal value, so a duplicate id later in the list leaves with
            // the first copy; with duplicates, the batch numbers can stop below batchCount.
            ids.removeAll(batchIds)
            batches.add(
                IncompleteResultsBatch(lotteryRepository, index, batchCount, batchIds)
            )
            index++
        }

        // Both processors share the same batch list built above.
        val resultsProcessor = if (fastNetwork) IncompleteResultsFast(batches) else IncompleteResultsSlow(batches)
        resultsProcessor.process()
    }

    override fun onCleared() {
        super.onCleared()
        // clear keeps the container usable. Coroutines in viewModelScope are cancelled separately
        // when the ViewModel is cleared.
        if (!disposables.isDisposed) disposables.clear()
    }

    /**
     * A strategy for running all prepared batches, chosen by network speed.
     */
    interface IncompleteResults {
        fun process()
    }

    /**
     * A batch of result ids fetched together.
     */
    inner class IncompleteResultsBatch(
        private val lotteryRepository: LotteryRepository,
        private val batchId: Int,
        private val totalBatches: Int,
        private val ids: List<Long>
    ) {

        /**
         * dequeue sets this under the queue lock so that no other coroutine picks the batch; the
         * slow processor never reads it.
         */
        var processing = false

        fun process() {
            processing = true
            try {
                Log.i(tag, "Executing batch $batchId/$totalBatches")
                // This is a blocking call on the current thread: an IO coroutine in fast mode, or
                // the results subscription's io thread in slow mode.
                val response = lotteryRepository.getResults(ids)
                Log.i(tag, "Received results response successfully (batch $batchId)")
                // A null response entry counts as revision 0.
                val revisionIds = response.map { it?.revisionId ?: 0L }

                /**
                 * Fetch config when some revisions are missing from the local db,
                 * to obtain the latest lotteries.
                 */

                if (checkIfRevisionsMissing(revisionIds)) {
                    // This calls the batch's own config fetch, so batchProcessed is delayed until
                    // that fetch ends.
                    fetchConfig()
                } else {
                    batchProcessed()
                }

            } catch (e: Exception) {
                // A failed batch still signals, so the processing flag is cleared after the last
                // one and a fast run's queue moves on.
                Log.i(tag, "Error getting results (batch id $batchId)")
                batchProcessed()
            }

        }

        /**
         * Unlike the outer fetchConfig, this emits no fetchStatus and starts no new result check.
         */
        private fun fetchConfig() {
            Log.i(tag, "Missing revisions. Fetching config")
            // doOnEvent fires on both success and error, so batchProcessed runs once whichever way
            // the fetch ends.
            disposables.add(configRepository.getConfig()
                .subscribeOn(Schedulers.io())
                .doOnEvent { _, _ ->
                    batchProcessed()
                }
                .doOnSuccess {
                    Log.i(tag, "Successfully got config")
                }
                .doOnError {
                    Log.e(tag, "Error getting config", it)
                }.subscribe({}, { Log.e("ConfigError", "Error observing", it) }))
        }

        /**
         * It will set processing results to false only if last batch is being processed.
         * Else it will fire a result update event.
         */
        internal fun batchProcessed() {
            // For example, with 3 batches, batches 1 and 2 emit resultUpdates and batch 3 clears
            // processingResults. In fast mode batch 3 can finish before the others.
            if (batchId == totalBatches) {
                lotteryRepository.processingResults.onNext(false)
            } else {
                lotteryRepository.resultUpdates.onNext(true)
            }
        }

        private fun checkIfRevisionsMissing(revisionIds: List<Long>): Boolean {
            // Check database for revision
            val size = revisionIds.size
            val roomRevisions = lotteryRepository.getRevisions(revisionIds)
            // For example, 10 revision ids with 8 found locally returns true. A null lookup is
            // treated as nothing missing.
            return roomRevisions != null && size != roomRevisions.size
        }
    }

    inner class IncompleteResultsFast(private val batches: ArrayList<IncompleteResultsBatch>) : IncompleteResults {

        private val maxQueueSize = 3
        /**
         * The process thread and the IO coroutines share this queue, and each access synchronizes
         * on the queue itself.
         */
        internal val queue = LinkedList<IncompleteResultsBatch>()

        override fun process() {
            /**
             * Keep up to three batches queued; as queued batches complete,
             * pull the next ones until there are no batches left.
             */
            while (batches.isNotEmpty()) {
                // When the queue is full, the outer loop spins on the caller's thread until a
                // coroutine removes a finished batch. It returns once all batches are queued,
                // while queued ones may still be running.
                while (batches.isNotEmpty() && synchronized(queue) { queue.size } < maxQueueSize) {
                    pollQueue()
                }
            }
        }

        private fun pollQueue() {
            if(batches.isEmpty()) return
            val batch = batches.first()
            // The batches list is touched only by the thread running process, so it is not locked.
            batches.remove(batch)
            synchronized(queue) { queue.addLast(batch) }
            // Each added batch gets one launched coroutine.
            dequeue()
        }

        /**
         * Processes the first queued batch that isn't already processing.
         */
        private fun dequeue() {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Each launch follows one added batch, and the batch is taken and marked under
                    // the queue's lock, so no two coroutines take the same one. `first` throws
                    // when no idle batch is queued; the catch below swallows that exception.
                    val batch = synchronized(queue) {
                        queue.first {
                            !it.processing //return only if it.processing() is false
                        }.apply { processing = true }
                    }
                    batch.process()
                    // Removing the batch frees a slot for the filling loop in process.
                    synchronized(queue) { queue.remove(batch) }
                } catch (ex: Exception) { }
            }
        }
    }

    /**
     * Fetch all result batches one by one
     */
    inner class IncompleteResultsSlow(private val batches: List<IncompleteResultsBatch>) : IncompleteResults {
        /**
         * Each batch's blocking fetch finishes before the next one starts, although a batch's
         * config fetch continues asynchronously.
         */
        override fun process() {
            batches.forEach {
                it.process()
            }
        }
    }
}
