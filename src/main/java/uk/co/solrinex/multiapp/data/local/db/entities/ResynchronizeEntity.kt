/*
 * Stores configuration and results booleans against a hello_id.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Although autoGenerate is set, the default id of 1 is written as given, so rows built with the
 * default share key 1.
 */
@Entity(tableName = "resynchronize")
data class ResynchronizeEntity(
    @ColumnInfo(name = "hello_id") val helloId: Long,
    @ColumnInfo(name = "configuration") val configuration: Boolean,
    @ColumnInfo(name = "results") val results: Boolean,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "local_id") val id: Long = 1
)
