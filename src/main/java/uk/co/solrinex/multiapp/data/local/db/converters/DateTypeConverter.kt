package uk.co.solrinex.multiapp.data.local.db.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds; null stays null.
 */
class DateTypeConverter {
    /**
     * Only the instant is kept, to the millisecond. No time zone is stored.
     */
    @TypeConverter
    fun toLong(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
