/*
 * Opens the Room database that holds the LoggerEntity and FailedLoggerEntity tables and hands out
 * one shared instance. The instance is built lazily from the application context held by
 * InfoManager. Until that context exists, getInstance returns null and caches nothing, so a later
 * call can still succeed.
 */
package com.valtarel.sdk.base.logger.database

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.base.logger.entity.FailedLoggerEntity
import com.valtarel.sdk.base.logger.entity.LoggerEntity

@Database(
    entities = [LoggerEntity::class, FailedLoggerEntity::class],
    version = 1,
    exportSchema = false
)
abstract class LoggerDatabase : RoomDatabase() {

    abstract fun loggerDao(): LoggerDao

    abstract fun failedLoggerDao(): FailedLoggerDao

    companion object {

        @Volatile
        private var instance: LoggerDatabase? = null

        private fun buildDataBase(context: Context): LoggerDatabase {
            // allowMainThreadQueries lets the DAOs run on the main thread; the added callback
            // overrides nothing.
            return Room.databaseBuilder(
                context,
                LoggerDatabase::class.java,
                "valtarel-logger-database"
            )
                .allowMainThreadQueries()
                .addCallback(object : RoomDatabase.Callback() {})
                .build()
        }

        // 没有应用上下文时返回 null
        fun getInstance(): LoggerDatabase? {
            // The volatile field is read once into a local, so the fast path needs no lock.
            var database = instance
            if (database == null) {
                synchronized(this) {
                    val applicationContext: Application = InfoManager.applicationContext ?: return null
                    // Checked again under the lock so that two racing threads build only one
                    // database.
                    database = instance
                    if (database == null) {
                        database = buildDataBase(applicationContext)
                        instance = database
                    }
                }
            }
            return database
        }
    }
}
