/*
 * Models one home list row as a type tag plus one lateinit payload field per kind of row; the tag
 * tells a reader which payload to read.
 */
package uk.co.solrinex.multiapp.data.model.items

import android.view.View
import java.util.Date
import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

/**
 * Equality, hashCode and copy use only type, so two rows of the same type compare equal whatever
 * their payloads hold.
 */
data class HomeAdapterItem(val type: HomeItemType) {
    enum class HomeItemType {
        TICKET_SCANNER,
        MESSAGE,
        PLACEHOLDER,
        RESULT,
        UPDATE_CHECK,
        BANNER_AD
    }

    data class MessageItem(val message: String, val url: String)
    data class PlaceholderItem(val brandIcon: Int)
    data class BannerAdItem(val position:Int, val url:String?, val source: String? )
    data class UpdateCheckItem(val lastUpdatedDate :Date?, val clickListener: View.OnClickListener)
    class LatestResultItem(lottery: Lottery, val position: Int, val drawCountdown: Long, val resultWithBalls: ResultWithBalls)
        : ResultItem(lottery, resultWithBalls) {
        /**
         * Both are null until assigned after construction.
         */
        var nextJackpot: NextJackpotEntity? = null
        var ticket: TicketEntity? = null
    }

    /**
     * Reading a payload that was never assigned throws UninitializedPropertyAccessException.
     */
    lateinit var messageItem: MessageItem
    lateinit var placeholderItem: PlaceholderItem
    lateinit var resultItem: LatestResultItem
    lateinit var updateCheckItem: UpdateCheckItem
    lateinit var bannerAdItem : BannerAdItem
}
