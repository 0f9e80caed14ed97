/*
 * Room DAO for notification settings, with inserts and updates inherited from BaseDao: delete
 * removes the rows matching a type, lottery and value, and get loads the settings of several
 * lotteries.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.NotificationEntity
import uk.co.solrinex.multiapp.data.model.enums.NotificationType

@Dao
interface NotificationDao : BaseDao<NotificationEntity> {
    @Query("DELETE FROM notifications WHERE lottery_id = :id AND value = :value AND type = :type")
    fun delete(type: NotificationType, id: Long, value: String)

    @Query("SELECT * FROM notifications WHERE lottery_id  IN (:lotteryIds)")
    fun get(lotteryIds: List<Long?>?): List<NotificationEntity>

    /**
     * Type 5 is NotificationType.SpecialEvent's id; returns null when no such row exists.
     */
    @Query("SELECT * FROM notifications WHERE type = 5")
    fun getSpecialEventsEnabled(): NotificationEntity?
}
