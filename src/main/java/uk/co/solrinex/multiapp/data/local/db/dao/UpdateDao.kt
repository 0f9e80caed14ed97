/*
 * Observes the update row with id 1 as LiveData, which Room re-emits whenever the updates table
 * changes.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.UpdateEntity

@Dao
interface UpdateDao : BaseDao<UpdateEntity> {
    @Query("SELECT can_continue, url, id FROM updates where id = 1")
    fun get(): LiveData<UpdateEntity>
}
