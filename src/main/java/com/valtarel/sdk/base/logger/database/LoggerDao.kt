/*
 * Room access to the logger_info table, with a lookup by loggerType, single and batch update and
 * delete, and a full wipe; batch forms act on each listed row in one call.
 */
package com.valtarel.sdk.base.logger.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valtarel.sdk.base.logger.entity.LoggerEntity
import com.valtarel.sdk.base.logger.type.LoggerType

@Dao
interface LoggerDao {

    /**
     * Returns rows of every loggerType, both type "1" rows and all others.
     */
    @Query("SELECT * FROM logger_info")
    fun getAllLoggerInfo(): List<LoggerEntity>?

    @Query("SELECT * FROM logger_info where loggerType=:loggerType")
    fun getAllLoggerInfoByLoggerType(@LoggerType loggerType: String): List<LoggerEntity>?

    @Query("SELECT * FROM logger_info LIMIT 1")
    fun getLoggerInfo(): LoggerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggerEntity: LoggerEntity)

    @Update
    fun update(loggerEntity: LoggerEntity)

    /**
     * Each entity is matched by primary key; entities with no matching row change nothing.
     */
    @Update
    fun update(loggerList: List<LoggerEntity>)

    @Delete
    fun delete(loggerEntity: LoggerEntity)

    /**
     * As with the single delete, rows are found by primary key, so entries whose keys are not
     * stored delete nothing.
     */
    @Delete
    fun deleteLoggerList(loggerList: List<LoggerEntity>)

    @Query("delete from logger_info")
    fun deleteAll()
}
