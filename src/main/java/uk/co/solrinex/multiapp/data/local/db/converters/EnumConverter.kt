/*
 * Lets Room store the two enum types as integers and read them back.
 */
package uk.co.solrinex.multiapp.data.local.db.converters

import androidx.room.TypeConverter
import uk.co.solrinex.multiapp.data.model.enums.NotificationType
import uk.co.solrinex.multiapp.data.model.enums.NumberType

/**
 * NotificationType is stored by its id (SpecialEvent = 5), NumberType by its ordinal.
 */
class EnumConverter {
    @TypeConverter
    fun notificationTypeToInt(type: NotificationType): Int = type.id

    @TypeConverter
    fun notificationTypeToEnum(value: Int): NotificationType = NotificationType.values().single { it.id == value }

    @TypeConverter
    fun numberTypeToInt(type: NumberType): Int = type.ordinal

    /**
     * Reordering NumberType's constants changes what stored numbers mean; a number out of range
     * throws.
     */
    @TypeConverter
    fun numberTypeToEnum(value: Int): NumberType = NumberType.values()[value]
}
