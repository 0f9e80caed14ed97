/*
 * Lets Room load a result row together with every ball row that has the same result_id.
 */
package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.Embedded
import androidx.room.Relation
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity

class ResultWithBalls {
    @Embedded
    lateinit var result: ResultEntity

    @Relation(
        parentColumn = "result_id",
        entityColumn = "result_id",
    )
    /**
     * This starts as null and is only set when Room loads the object through a relation query.
     */
    var balls: List<ResultBallEntity>? = null
}
