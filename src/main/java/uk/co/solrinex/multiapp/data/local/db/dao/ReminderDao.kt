/*
 * Room DAO for reminders: delete by id, list one lottery's reminders, or list all; other writes
 * come from BaseDao.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.ReminderEntity

@Dao
interface ReminderDao : BaseDao<ReminderEntity> {
    @Query("DELETE FROM reminders WHERE id = :id")
    fun delete(id: Long)

    @Query("SELECT * FROM reminders WHERE lottery_id = :lottery")
    fun get(lottery: Long): List<ReminderEntity>

    @Query("SELECT * FROM reminders")
    fun get(): List<ReminderEntity>
}
