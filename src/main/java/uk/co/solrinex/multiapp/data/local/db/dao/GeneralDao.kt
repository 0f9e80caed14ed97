/*
 * Stores and reads the disabled flag of general row 1, observed or blocking.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uk.co.solrinex.multiapp.data.local.db.entities.GeneralEntity

@Dao
interface GeneralDao {
    /**
     * Default ABORT strategy: inserting an id that already exists fails, so later changes go
     * through update.
     */
    @Insert
    fun insert(general: GeneralEntity): Long

    @Update
    fun update(general: GeneralEntity)

    @Query("SELECT disabled FROM general WHERE id = 1")
    fun get(): LiveData<Boolean>

    @Query("SELECT disabled FROM general WHERE id = 1")
    fun isDisabled(): Boolean
}
