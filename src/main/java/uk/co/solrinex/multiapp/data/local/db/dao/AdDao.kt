/*
 * Fetches ads by the slot code in their position column; writes come from BaseDao.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity

@Dao
interface AdDao : BaseDao<AdEntity> {
    /**
     * No ORDER BY, so the three banner slots come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM ads WHERE position = 'p1' OR position = 'p2' OR position= 'p3'")
    fun getBannerAds(): List<AdEntity>

    /**
     * Null when no row has this slot; if several do, only the first row read is returned.
     */
    @Query("SELECT * FROM ads where position = 'full'")
    fun getFullScreenAd(): AdEntity?

    @Query("SELECT * FROM ads where position = 'admob'")
    fun getAdMob(): AdEntity?

    @Query("SELECT * FROM ads where position = 'g1'")
    fun getGeneratorAd(): AdEntity?

    @Query("SELECT * FROM ads where position = 'b1'")
    fun getDrawDetailAd(): AdEntity?

    @Query("SELECT * FROM ads where position = 's1'")
    fun getScannerAd(): AdEntity?

    @Query("SELECT * FROM ads")
    fun getAll(): List<AdEntity>
}
