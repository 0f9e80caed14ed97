package uk.co.solrinex.multiapp.di.modules

import android.app.Application

import androidx.room.Room

import javax.inject.Singleton

import dagger.Module
import dagger.Provides

import uk.co.solrinex.multiapp.data.local.db.AppDatabase
import uk.co.solrinex.multiapp.data.local.db.migrations.MIGRATION_1_25
import uk.co.solrinex.multiapp.data.local.db.migrations.MIGRATION_25_26
import uk.co.solrinex.multiapp.util.EncryptionHelper

@Module
class AppModule(private val app: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application = app

    /**
     * The old checker database lives in "lottery_db", so Room keeps its own file.
     */
    @Provides
    @Singleton
    fun provideDb(app: Application): AppDatabase =
        Room.databaseBuilder(app, AppDatabase::class.java, "lottery_results.db")
            .addMigrations(MIGRATION_1_25, MIGRATION_25_26)
            .build()

    /**
     * Must stay a single instance: its key is the one from the last encrypted hello.
     */
    @Provides
    @Singleton
    fun provideEncryptionHelper(): EncryptionHelper = EncryptionHelper()
}
