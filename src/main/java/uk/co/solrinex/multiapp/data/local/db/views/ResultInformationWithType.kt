/*
 * Carries one query row holding a labelled result value, its sort position, a NumberType and an
 * optional currency.
 */
package uk.co.solrinex.multiapp.data.local.db.views

import androidx.room.ColumnInfo
import uk.co.solrinex.multiapp.data.model.enums.NumberType

data class ResultInformationWithType(
    @ColumnInfo(name = "header") val header: String,
    @ColumnInfo(name = "value") val value: Double,
    @ColumnInfo(name = "sort") val sort: Int,
    @ColumnInfo(name = "type") val type: NumberType,
    @ColumnInfo(name = "currency") val currency: String?,
)
