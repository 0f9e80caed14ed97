/*
 * Looks up one ball set by ball_set_id, null when none matches; writes come from BaseDao.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity

@Dao
interface BallSetDao : BaseDao<BallSetEntity> {
    @Query("SELECT * FROM ball_sets WHERE ball_set_id = :ballSetId")
    fun get(ballSetId: Int): BallSetEntity?
}
