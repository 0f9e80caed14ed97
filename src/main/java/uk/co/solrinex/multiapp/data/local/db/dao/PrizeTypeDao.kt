/*
 * Room DAO for prize types, using only BaseDao's inherited methods.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import uk.co.solrinex.multiapp.data.local.db.entities.PrizeTypeEntity

@Dao
interface PrizeTypeDao : BaseDao<PrizeTypeEntity>
