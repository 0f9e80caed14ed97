/*
 * Declares the writes and reads of hellos row 1: an insert, an RxJava Single, two LiveData streams
 * and a blocking date read.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import java.util.Date
import uk.co.solrinex.multiapp.data.local.db.entities.HelloEntity

@Dao
interface HelloDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hello: HelloEntity): Long

    /**
     * The Single queries when subscribed, not when this property is read, and fails if the row is
     * missing.
     */
    @get:Query("SELECT * FROM hellos WHERE id = 1")
    val last: Single<HelloEntity>

    @get:Query("SELECT * FROM hellos WHERE id = 1")
    val lastResponse: LiveData<HelloEntity>

    @get:Query("SELECT last_updated FROM hellos WHERE id = 1")
    val lastUpdatedAsLiveData: LiveData<Date?>

    @Query("SELECT last_updated FROM hellos WHERE id = 1")
    fun getLastUpdated(): Date?
}
