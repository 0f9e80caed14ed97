/*
 * Joins a result's information values to their types, keeping types of the requested group plus
 * those with a null group, and returns header, value, sort, type and currency per row.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.ResultInformationEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultInformationWithType

@Dao
interface ResultInformationDao : BaseDao<ResultInformationEntity> {
    @Query("SELECT T.name 'header', I.value, T.sort, T.number_type 'type', T.currency FROM result_information I JOIN information_types T on T.id == I.information_id WHERE I.result_id == :resultId AND (T.group_id = :groupId OR T.group_id IS NULL)")
    fun getResultInformation(resultId: Long, groupId: Int): List<ResultInformationWithType>
}
