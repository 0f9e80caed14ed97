/*
 * Holds Room migrations that rebuild tables by dropping and recreating them rather than altering
 * them in place, so rows in any dropped table are lost.
 */
package uk.co.solrinex.multiapp.data.local.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this single step to go straight from version 1 to version 25.
 */
val MIGRATION_1_25 = object : Migration(1, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // There is no IF EXISTS here, so balls must already exist at version 1 or this statement
        // throws.
        database.execSQL("DROP TABLE balls")
        database.execSQL("CREATE TABLE IF NOT EXISTS balls (id TEXT, PRIMARY KEY(id))")
    }
}

val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE tickets")
        database.execSQL("CREATE TABLE IF NOT EXISTS general (disabled INTEGER NOT NULL, id INTEGER NOT NULL, PRIMARY KEY(id), FOREIGN KEY(disabled) REFERENCES hellos(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
        // tickets is recreated keyed by lottery_id, so each lottery can have at most one row in
        // it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`lottery_id` INTEGER NOT NULL, `label` TEXT, `url` TEXT NOT NULL, `active` INTEGER NOT NULL, `disable` INTEGER NOT NULL, PRIMARY KEY(`lottery_id`), FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    }
}
