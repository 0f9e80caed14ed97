package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.Embedded
import androidx.room.Relation
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketEntity

class UserTicketWithBalls {
    @Embedded
    lateinit var userTicket: UserTicketEntity

    @Relation(
        parentColumn = "id",
        entityColumn = "ticket_id",
    )
    /**
     * Room fills this before use; reading it earlier throws. Balls match ticket_id to the ticket
     * id.
     */
    lateinit var balls: List<UserTicketBallEntity>
}
