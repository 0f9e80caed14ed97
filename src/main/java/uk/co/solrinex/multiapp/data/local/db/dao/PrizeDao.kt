/*
 * Reads prizes for a result. The three-argument get lists every prize type of one group and
 * revision in prize_order, LEFT JOINing that result's prizes, so a tier with no stored prize still
 * appears with null winners and amounts.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.PrizeEntity
import uk.co.solrinex.multiapp.data.local.db.views.PrizeWithType

@Dao
interface PrizeDao : BaseDao<PrizeEntity> {
    @Query("SELECT * FROM prizes WHERE result_id = :resultId")
    fun get(resultId: Long): PrizeEntity?

    @Query("SELECT T.prize_name 'name', T.currency, T.prize_id 'prizeId', T.prize_order 'order', P.winners, P.amount, P.total_amount 'totalAmount', P.rollover FROM prize_types T LEFT OUTER JOIN prizes P ON (T.prize_id == P.prize_type_id AND P.result_id == :resultId AND P.group_id == T.group_id)  WHERE  T.group_id == :groupId AND T.revision_id = :revisionId ORDER BY T.prize_order")
    fun get(resultId: Long, groupId: Int, revisionId: Long): List<PrizeWithType>
}
