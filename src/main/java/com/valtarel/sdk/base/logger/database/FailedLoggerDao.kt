/*
 * Room access to the failed_logger table: read all rows or a single one, insert with replacement
 * on key conflict, update, delete one row, or empty the table.
 */
package com.valtarel.sdk.base.logger.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valtarel.sdk.base.logger.entity.FailedLoggerEntity

@Dao
interface FailedLoggerDao {

    @Query("SELECT * FROM failed_logger")
    fun getAllLoggerInfo(): List<FailedLoggerEntity>?

    @Query("SELECT * FROM failed_logger LIMIT 1")
    fun getLoggerInfo(): FailedLoggerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggerEntity: FailedLoggerEntity)

    @Update
    fun update(loggerEntity: FailedLoggerEntity)

    /**
     * Room finds the row to delete by the entity's primary key.
     */
    @Delete
    fun delete(loggerEntity: FailedLoggerEntity)

    /**
     * Removes every row in one statement.
     */
    @Query("delete from failed_logger")
    fun deleteAll()
}
