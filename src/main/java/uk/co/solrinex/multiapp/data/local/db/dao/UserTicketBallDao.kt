/*
 * Room DAO for user ticket balls; delete removes every ball belonging to one ticket id.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity

@Dao
interface UserTicketBallDao : BaseDao<UserTicketBallEntity> {
    @Query("DELETE FROM user_ticket_balls WHERE ticket_id = :ticketId")
    fun delete(ticketId: Long)
}
