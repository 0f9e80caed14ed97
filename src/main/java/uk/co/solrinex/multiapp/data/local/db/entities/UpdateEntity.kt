/*
 * Stores a can_continue flag and an optional url.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With the default id of 1, every such row shares local_id 1.
 */
@Entity(tableName = "update")
data class UpdateEntity(
    @ColumnInfo(name = "can_continue") val canContinue: Boolean,
    @ColumnInfo(name = "url") val url: String?,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "local_id") val id: Long = 1
)
