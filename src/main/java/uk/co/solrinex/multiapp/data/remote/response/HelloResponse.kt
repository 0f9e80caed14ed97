/*
 * Bundles the sections of one reply. Most sections are nullable, while the scanner flag, the
 * timestamp and the general section have default values.
 */
package uk.co.solrinex.multiapp.data.remote.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson fills the single game field from the JSON key "games".
 */
data class HelloResponse(

    val ticketScanner: Boolean = false,
    val timestamp: Date? = Date(),
    @field:SerializedName("games") val game: GameResponse?,
    val ads: List<AdResponse>?,
    val lotteries: List<LotteryResponse>?,
    val update: UpdateResponse?,
    val general: GeneralResponse = GeneralResponse(true),
    val message: MessageResponse?,
    val resynchronize: ResynchronizeResponse?

)
