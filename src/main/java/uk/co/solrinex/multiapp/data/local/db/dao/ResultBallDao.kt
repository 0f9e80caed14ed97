/*
 * Room DAO for result balls, using only BaseDao's inherited operations.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity

@Dao
interface ResultBallDao : BaseDao<ResultBallEntity>
