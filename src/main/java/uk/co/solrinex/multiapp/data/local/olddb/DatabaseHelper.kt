/*
 * Reads saved checker rows and their balls from the lottery_db SQLite file. A caller walks the
 * cursor from getCheckers and passes each row's uniquerowid to getCheckerBalls. Both cursors are
 * returned open, so the caller must close them.
 */
package uk.co.solrinex.multiapp.data.local.olddb

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null,
        DATABASE_VERSION) {

    companion object {

        //Database related fields
        private const val DATABASE_NAME = "lottery_db"
        private const val DATABASE_VERSION = 100

        //Table Names
        const val CHECKER_ROWS_TABLE_NAME = "checker_rows_table"
        const val CHECKER_BALLS_TABLE_NAME = "checker_balls_table"
    }

    fun getCheckers(): Cursor {
        return readableDatabase.query(CHECKER_ROWS_TABLE_NAME, arrayOf("_id", "lottoid",
                "uniquerowid", "rowname"), null, null, null, null, null)
    }

    /**
     * rowID goes straight into the selection text, so getCheckerBalls(7) filters on uniquerowid=7.
     * No ordering is requested.
     */
    fun getCheckerBalls(rowID: Int): Cursor {
        return readableDatabase.query(CHECKER_BALLS_TABLE_NAME, arrayOf("ballid", "ballvalue"),
                "uniquerowid=$rowID", null, null, null, null)
    }

    // The old database is only read, never created or migrated
    override fun onCreate(db: SQLiteDatabase) {
    }

    /**
     * There are no upgrade steps, so a file below version 100 keeps its existing tables.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
