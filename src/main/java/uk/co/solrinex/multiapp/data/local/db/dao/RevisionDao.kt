/*
 * Room DAO for revisions: deleteAll clears the table, and get loads the revisions whose ids appear
 * in the list.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.RevisionEntity

@Dao
interface RevisionDao : BaseDao<RevisionEntity> {
    @Query("DELETE FROM revisions")
    fun deleteAll()

    @Query("SELECT * FROM revisions where id IN (:revisionids)")
    fun get(revisionids: List<Long>): List<RevisionEntity>
}
