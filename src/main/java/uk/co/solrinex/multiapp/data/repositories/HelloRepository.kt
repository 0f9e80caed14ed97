/*
 * Builds and sends the app's hello request and stores the reply in the local database.
 * getRemoteHello collects signed headers, a user agent and the ids of stored lotteries and their
 * qualifying raffles, then calls WebService.getHello. mapHello takes a HelloResponse and writes
 * the hello row first, then ads, lotteries, game, general, message, update and resynchronize rows.
 * The remaining properties and suspend functions read those tables back as LiveData, Single or
 * plain values, so they reflect whatever mapHello last wrote.
 */
package uk.co.solrinex.multiapp.data.repositories

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.lifecycle.LiveData

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.lang.reflect.Modifier
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Date

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.entities.GameEntity
import uk.co.solrinex.multiapp.data.local.db.entities.GeneralEntity
import uk.co.solrinex.multiapp.data.local.db.entities.HelloEntity
import uk.co.solrinex.multiapp.data.local.db.entities.MessageEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResynchronizeEntity
import uk.co.solrinex.multiapp.data.local.db.entities.UpdateEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.lottery.LotteryList
import uk.co.solrinex.multiapp.data.remote.response.HelloResponse
import uk.co.solrinex.multiapp.data.remote.services.WebService
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel
import uk.co.solrinex.multiapp.util.EncryptionHelper
import uk.co.solrinex.multiapp.util.format

@Singleton
class HelloRepository @Inject constructor (
        private val webService: WebService,
        private val db: AppDatabase,
        private val encryptionHelper: EncryptionHelper,
        private val lotteryRepository: LotteryRepository,
        private val adRepository: AdRepository) {

    companion object {
        /**
         * Builds "version+code/Android+CODENAME+model". For example, versionName "1.2 (beta)" with
         * code 34 gives "1.2+(beta)" after spaces become "+", then "1.2+" after cutting at "(",
         * then "1.2++34".
         */
        fun getUserAgent(context: Context?): String {
            // Both a null context and a missing package give the version part "UNKNOWN+UNKNOWN".
            val versionName = context?.let {
                try {
                    val pInfo = it.packageManager
                            .getPackageInfo(context.packageName, 0)
                    val version = pInfo.versionName
                    val code = pInfo.versionCode.toString()
                    (version.replace(" ", "+")).split("(")[0] + "+" + code
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    "UNKNOWN+UNKNOWN"
                }
            } ?: "UNKNOWN+UNKNOWN"
            // The name of the VERSION_CODES constant whose value is SDK_INT.
            val name = Build.VERSION_CODES::class.java.fields.firstOrNull {
                // Reflection picks the first static int field whose value equals the running SDK
                // level. If no field matches, the name is "UNKNOWN".
                Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType && it.getInt(null) == Build.VERSION.SDK_INT
            }?.name ?: "UNKNOWN"
            val os = "Android+$name" // name = like "ICE_CREAM_SANDWICH"
            val device = Build.MODEL
            val userAgent = "$versionName/$os+$device"
            Log.i("USERAGENT", userAgent)
            return userAgent
        }
    }

    /**
     * As an RxJava PublishSubject, it has no initial value and does not replay. Subscribers only
     * see statuses pushed after they subscribe.
     */
    val fetchDataStatus: PublishSubject<FetchDataViewModel.FetchDataStatus> = PublishSubject.create()

    val localHello: Single<HelloEntity>
        get() = db.helloDao().last

    @Throws(IOException::class, InterruptedException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class)
    /**
     * The screenSize and connectionType defaults are sent unless the caller passes real values. A
     * null lastTimestamp is sent as the literal string "null".
     */
    fun getRemoteHello(context: Context?,
                       lastTimestamp: Date?,
                       screenSize: String = "640x480",
                       connectionType: String = "1"): Single<HelloResponse> {
        Log.i("HELLO", "Doing hello")
        // The hash and timestamp come from the same call, so the signature matches the timestamp
        // sent with it.
        val (hash, timestamp) = encryptionHelper.getEncryptedHeaders()
        val lotteryIds = ArrayList<String>()
        // Stored lotteries plus their raffles that are available in the selected country
        runBlocking {
            lotteryRepository.getAll().forEach {
                lotteryIds.add(it.id.toString())
                // For each stored lottery, the raffle ids listed for it in LotteryList are
                // yielded. A lottery absent from LotteryList yields nothing and contributes only
                // its own id.
                sequence {
                    LotteryList.lotteries.firstOrNull { lottery -> lottery.id == it.id }?.let { lottery ->
                        lottery.raffles.forEach { raffleId -> yield(raffleId) }
                    }
                }.forEach { id ->
                    LotteryList.raffles.filter { raffle ->
                        raffle.dominantCountry == null ||
                                raffle.dominantCountry == AppPreferences.selectedCountry
                    }.map { raffle -> raffle.id.toString() }
                            .find { id.toInt().toString() == it }?.let { lotteryIds.add(id.toString()) }
                }
            }
        }
        return webService.getHello(
                timestamp.toString(),
                hash,
                getUserAgent(context),
                lotteryIds.joinToString(","),
                AppPreferences.installReference,
                "Results 1.2.5",
                Build.MODEL,
                Build.VERSION.RELEASE,
                "2",
                screenSize,
                connectionType,
                "${AppPreferences.selectedLanguage}-${AppPreferences.selectedCountry.code}",
                AppPreferences.selectedCountry.code,
                AppPreferences.selectedCountry.region,
                lastTimestamp?.format("yyyy-MM-dd'T'HH:mm:ss") ?: "null"
        )
    }

    val update: LiveData<UpdateEntity>
        get() = db.updateDao().get()

    val resynchronize: Single<ResynchronizeEntity>
        get() = db.resynchronizeDao().get()

    val games: LiveData<GameEntity>
        get() = db.gameDao().get()

    val disable: LiveData<Boolean>
        get() = db.generalDao().get()

    val response: LiveData<HelloEntity>
        get() = db.helloDao().lastResponse

    /**
     * Runs the DAO query on the IO dispatcher so callers on the main thread are not blocked.
     */
    suspend fun isDisabled(): Boolean = withContext(Dispatchers.IO) {
        db.generalDao().isDisabled()
    }

    val lastUpdatedAsLiveData: LiveData<Date?>
        get() = db.helloDao().lastUpdatedAsLiveData

    suspend fun isTicketScannerEnabled(): Boolean = withContext(Dispatchers.IO) {
        // The first check requires the flag to be true, so the equality reduces to "selected
        // country is UK". The result is true only when both hold.
        BuildConfig.scannerEnabled &&
                BuildConfig.scannerEnabled == (AppPreferences.selectedCountry == Country.UK)
    }

    suspend fun getMessage(): MessageEntity? = withContext(Dispatchers.IO) {
        db.messageDao().get()
    }

    suspend fun getLastUpdated(): Date? = withContext (Dispatchers.IO) {
        db.helloDao().getLastUpdated()
    }

    /**
     * Must run off the main thread, because every DAO call here is synchronous.
     */
    fun mapHello(model: HelloResponse) {
        // The hello row is inserted first because the id returned here becomes helloId on the
        // game, message and resynchronize rows.
        val id = db.helloDao().insert(
                HelloEntity(
                        ticketScanner = model.ticketScanner,
                        timestamp = model.timestamp ?: Date(),
                        lastUpdated = Calendar.getInstance().time
                )
        )
        // The same disable flag goes into lottery mapping and into the general row.
        val disable = model.general.disable
        adRepository.insertAll(model.ads ?: listOf())
        lotteryRepository.mapLotteries(model.lotteries ?: listOf(), disable)
        // A game row is written only when the response contains a game. Otherwise, no game row is
        // added.
        model.game?.let { game ->
            db.gameDao().insert(GameEntity(
                    helloId = id,
                    mode = game.mode,
                    label = game.label,
                    url = game.url
            ))
        }
        // If inserting the general row throws, the same row is written with update instead.
        try {
            db.generalDao().insert(GeneralEntity(
                    disabled = disable
            ))
        } catch (e: Exception) {
            Log.d("ErrorE", e.toString())
            db.generalDao().update(GeneralEntity(
                    disabled = disable
            ))
        }
        // A message row is always written, with empty label and url when the response has no
        // message.
        db.messageDao().insert(MessageEntity(
                helloId = id,
                label = model.message?.label ?: "",
                url = model.message?.url ?: ""
        ))
        // A missing update section defaults to canContinue true and an empty url.
        db.updateDao().insert(UpdateEntity(
                canContinue = model.update?.canContinue ?: true,
                url = model.update?.url ?: ""
        ))
        // A missing resynchronize section sets both configuration and results to false.
        db.resynchronizeDao().insert(ResynchronizeEntity(
                helloId = id,
                configuration = model.resynchronize?.configuration ?: false,
                results = model.resynchronize?.results ?: false
        ))
    }
}
