/*
 * Reads the resynchronize row with id 1 as an RxJava Single; Room signals an error when that row
 * is missing.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single
import uk.co.solrinex.multiapp.data.local.db.entities.ResynchronizeEntity

@Dao
interface ResynchronizeDao : BaseDao<ResynchronizeEntity> {
    @Query("SELECT * from resynchronizes WHERE id = 1")
    fun get(): Single<ResynchronizeEntity>
}
