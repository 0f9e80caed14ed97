/*
 * Keeps the stored ad settings in step with a server list and decides when each stored ad should
 * be shown. Reads run their DAO query on the IO dispatcher. insertAll matches the server list
 * against the stored rows by lowercased position. Each nested Ad subclass wraps one AdEntity:
 * shouldShow applies a time rule, a visit rule or both. onSkipped, and for visit counters also
 * construction, changes that entity and writes it back without waiting.
 */
package uk.co.solrinex.multiapp.data.repositories

import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity
import uk.co.solrinex.multiapp.data.remote.response.AdResponse

@Singleton
class AdRepository @Inject constructor(private val db: AppDatabase) {
    /**
     * A BehaviorSubject keeps the latest emitted Ad and replays it to each new subscriber.
     */
    val adSubject = BehaviorSubject.create<Ad>()

    /**
     * Each getter runs its DAO query on Dispatchers.IO, so a caller can suspend from the main
     * thread. Which row each getter returns is decided by the DAO.
     */
    suspend fun getBannerAds(): List<AdEntity> = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getBannerAds()
    }

    suspend fun getFullScreenAd(): AdEntity? = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getFullScreenAd()
    }

    suspend fun getAdMob(): AdEntity? = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getAdMob()
    }

    suspend fun getGeneratorAd(): AdEntity? = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getGeneratorAd()
    }

    suspend fun getDrawDetailAd(): AdEntity? = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getDrawDetailAd()
    }

    suspend fun getScannerAd(): AdEntity? = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getScannerAd()
    }

    private suspend fun getAll(): List<AdEntity> = withContext(Dispatchers.IO) {
        return@withContext db.adDao().getAll()
    }

    /**
     * Returns at once, and the work runs later in a GlobalScope coroutine tied to no caller. The
     * DAO writes below run on that coroutine's dispatcher, not on IO. New rows are stored with
     * lowercased positions, so a server "Banner" matches a stored "banner".
     */
    fun insertAll(ads: List<AdResponse>) {
        GlobalScope.launch {
            // One snapshot, taken before any delete, serves both the delete pass and the matching
            // pass.
            val entities = getAll()
            // Drop stored ads that no longer have exactly one matching position in the response
            entities.forEach { entity ->
                if (ads.singleOrNull { it.position.toLowerCase() == entity.position } == null) {
                    db.adDao().delete(entity)
                }
            }

            // Update stored ads from the response, or insert the ones not stored yet
            ads.forEach { response ->
                val existing = entities.singleOrNull { it.position.toLowerCase() == response.position.toLowerCase() }
                if (existing != null) {
                    db.adDao().update(existing.apply {
                        mode = response.mode
                        // Null url and source become empty strings. lastShown and visitsRemaining
                        // are left as they are, so an update keeps the ad's counters.
                        url = response.url ?: ""
                        source = response.source ?: ""
                        time = response.time
                        visits = response.visits
                        skipLabel = response.skipLabel
                        skipDelay = response.skipDelay
                    })
                } else {
                    // New rows start never shown. Modes 2 and 3 (visit based, and time and visit
                    // based) get a visit counter, starting at 0; mode 1 keeps it null.
                    db.adDao().insert(
                        AdEntity(
                            position = response.position.toLowerCase(),
                            url = response.url ?: "",
                            source = response.source ?: "",
                            mode = response.mode,
                            time = response.time,
                            visits = response.visits,
                            skipLabel = response.skipLabel,
                            skipDelay = response.skipDelay,
                            lastShown = null,
                            visitsRemaining = if (response.mode == 2 || response.mode == 3) 0 else null
                        )
                    )
                }
            }
        }
    }

    suspend fun update(entity: AdEntity): Unit = withContext(Dispatchers.IO) {
        return@withContext db.adDao().update(entity)
    }

    class TimeBasedAd(adRepository: AdRepository, val entity: AdEntity, private val lastShown: Date?) : Ad(adRepository) {
        override fun shouldShow(): Boolean {
            // Shows again once entity.time seconds have passed since it was last shown.
            return lastShown?.let {
                // A null time counts as 0, so the ad shows every time. Example: with time 60 and
                // the ad last shown 30 s ago, 30000 >= 60000 is false; at 60 s it becomes true. A
                // null lastShown always shows.
                Calendar.getInstance().timeInMillis - it.time >= (entity.time ?: 0) * 1000L
            } ?: true
        }

        override fun onSkipped() {
            entity.apply {
                // Stamps the skip time on the shared entity, which the time rule compares against
                // on later checks.
                this.lastShown = Date()
            }.also { update(it) }
        }
    }


    class VisitBasedAd(adRepository: AdRepository, private val entity: AdEntity, private val visitsRemaining: Int) : Ad(adRepository) {
        init {
            // Each construction counts one visit. The stored counter drops by one, with null taken
            // as 0, and is saved at once, so building this object writes to the database.
            entity.apply {
                this.visitsRemaining = (this.visitsRemaining ?: 0) -1
            }.also { update(it) }
        }

        override fun shouldShow(): Boolean {
            // Compares the value given to the constructor, not the entity field decremented in
            // init.
            return this.visitsRemaining <= 0
        }

        override fun onSkipped() {
            entity.apply {
                // A counter below zero after the decrement means it ran out, so it restarts at
                // visits. Example: with visits 3 and a stored 0, construction leaves -1 and the ad
                // shows; a skip then resets the counter to 3.
                this.visitsRemaining = if (this.visitsRemaining ?: 0 < 0) {
                    this.visits
                } else {
                    this.visitsRemaining
                }
            }.also { update(it) }
        }
    }

    class TimeAndVisitBasedAd(private val adRepository: AdRepository,
                              val entity: AdEntity,
                              private val lastShown: Date?,
                              private val visitsRemaining: Int
    ) : Ad(adRepository) {
        /**
         * Counts a visit on construction exactly as VisitBasedAd does.
         */
        init {
            entity.apply {
                this.visitsRemaining = (this.visitsRemaining ?: 0) -1
            }.also { update(it) }
        }

        override fun shouldShow(): Boolean {
            val timeBased = TimeBasedAd(adRepository, entity, entity.lastShown)
            // The ad shows if either the time rule or the visit rule allows it. Like VisitBasedAd,
            // the visit rule reads the constructor value, captured before the decrement in init.
            return timeBased.shouldShow() || visitsRemaining <= 0
        }

        override fun onSkipped() {
            entity.apply {
                visitsRemaining = if (visitsRemaining ?: 0 < 0) {
                    this.visits
                } else {
                    this.visitsRemaining
                }
                // One write covers both rules: the visit counter resets once it is exhausted, and
                // the skip time is stamped.
                lastShown = Date()
            }.also { update(it) }
        }
    }

    abstract class Ad(private val adRepository: AdRepository) {
        abstract fun shouldShow(): Boolean
        abstract fun onSkipped()

        /**
         * Saves the entity in a fire-and-forget GlobalScope coroutine. The caller does not wait
         * for the write to finish.
         */
        fun update(entity: AdEntity) {
            GlobalScope.launch {
                adRepository.update(entity)
            }
        }
    }
}
