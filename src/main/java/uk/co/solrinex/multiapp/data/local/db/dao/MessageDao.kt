/*
 * Room DAO for a single stored message: insert replaces on a key conflict and returns the rowid,
 * and get reads the row whose id is 1 or null.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.MessageEntity

@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: MessageEntity): Long

    @Query("SELECT * FROM messages WHERE id = 1")
    fun get(): MessageEntity?
}
