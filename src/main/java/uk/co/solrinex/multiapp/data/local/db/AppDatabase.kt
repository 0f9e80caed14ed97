/*
 * Declares the Room database that the data layer rests on: the entity list fixes the tables, the
 * version tells Room when a stored database must be migrated, and the abstract accessors below
 * hand out each DAO. Changing any entity's columns without raising the version makes Room refuse
 * to open an existing database, because it checks a hash of the schema when it opens the file.
 * exportSchema = false means no schema file is written to compare versions against.
 */
package uk.co.solrinex.multiapp.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter
import uk.co.solrinex.multiapp.data.local.db.converters.EnumConverter
import uk.co.solrinex.multiapp.data.local.db.dao.*
import uk.co.solrinex.multiapp.data.local.db.entities.*

/**
 * The schema that stands is the one AppDatabase_Impl creates (version 26, 27 tables).
 */
@Database(
    entities = [HelloEntity::class, AdEntity::class, GameEntity::class, MessageEntity::class, ResynchronizeEntity::class,
        UpdateEntity::class, ResultEntity::class, ResultBallEntity::class, PrizeEntity::class, ResultInformationEntity::class,
        ResultJackpotEntity::class, NextJackpotEntity::class, TicketEntity::class, LotteryEntity::class, RevisionEntity::class,
        GroupEntity::class, MachineEntity::class, BallEntity::class, BallSetEntity::class, InformationTypeEntity::class,
        LocationEntity::class, PrizeTypeEntity::class, UserTicketEntity::class, UserTicketBallEntity::class,
        NotificationEntity::class, ReminderEntity::class, GeneralEntity::class],
    version = 26, exportSchema = false
)
/**
 * Registered at database level, so both converters apply to every entity field and DAO parameter
 * of the matching types.
 */
@TypeConverters(DateTypeConverter::class, EnumConverter::class)
abstract class AppDatabase : RoomDatabase() {
    // Adding a table means adding its entity to the list above; a DAO only becomes reachable once
    // it has an accessor here.
    abstract fun adDao(): AdDao
    abstract fun helloDao(): HelloDao
    abstract fun gameDao(): GameDao
    abstract fun messageDao(): MessageDao
    abstract fun updateDao(): UpdateDao
    abstract fun resynchronizeDao(): ResynchronizeDao
    abstract fun lotteryDao(): LotteryDao
    abstract fun resultDao(): ResultDao
    abstract fun resultBallDao(): ResultBallDao
    abstract fun prizeDao(): PrizeDao
    abstract fun resultInformationDao(): ResultInformationDao
    abstract fun resultJackpotDao(): ResultJackpotDao
    abstract fun nextJackpotDao(): NextJackpotDao
    abstract fun ticketDao(): TicketDao
    abstract fun revisionDao(): RevisionDao
    abstract fun groupDao(): GroupDao
    abstract fun machineDao(): MachineDao
    abstract fun ballDao(): BallDao
    abstract fun ballSetDao(): BallSetDao
    abstract fun informationTypeDao(): InformationTypeDao
    abstract fun locationDao(): LocationDao
    abstract fun prizeTypeDao(): PrizeTypeDao
    abstract fun userTicketDao(): UserTicketDao
    abstract fun userTicketBallDao(): UserTicketBallDao
    abstract fun notificationDao(): NotificationDao
    abstract fun reminderDao(): ReminderDao
    abstract fun generalDao(): GeneralDao
}
