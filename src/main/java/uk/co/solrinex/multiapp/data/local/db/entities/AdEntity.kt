/*
 * Holds one ad's settings; position is fixed once built, while the other fields stay mutable and
 * most accept null.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.ForeignKey
import java.util.Date

data class AdEntity(
    val position: String,
    var url: String,
    var source: String,
    var mode: Int?,
    var time: Int?,
    var visits: Int?,
    var skipLabel: String?,
    var skipDelay: Int?,
    var lastShown: Date?,
    var visitsRemaining: Int?
)
