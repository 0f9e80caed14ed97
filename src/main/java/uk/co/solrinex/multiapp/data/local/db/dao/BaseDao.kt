package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * The four writes every entity DAO has: a single insert (REPLACE, returns the rowid), a batch
 * insert (ABORT), a delete and an update by primary key.
 */
interface BaseDao<T> {
    /**
     * Returns the new rowid. A row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T): Long

    /**
     * ABORT: a duplicate key makes the whole call throw.
     */
    @Insert
    fun insert(vararg items: T)

    @Delete
    fun delete(item: T)

    @Update
    fun update(item: T)
}
