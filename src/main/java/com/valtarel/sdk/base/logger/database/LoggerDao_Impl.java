package com.valtarel.sdk.base.logger.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtarel.sdk.base.logger.entity.LoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggerDao_Impl implements LoggerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoggerEntity> __insertionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __deletionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __updateAdapterOfLoggerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggerEntity = new EntityInsertionAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `logger_info` (`id`,`loggerType`,`loggerJson`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLoggerType());
        stmt.bindString(3, value.getLoggerJson());
      }
    };
    this.__deletionAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logger_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `logger_info` SET `id` = ?,`loggerType` = ?,`loggerJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLoggerType());
        stmt.bindString(3, value.getLoggerJson());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from logger_info";
      }
    };
  }

  @Override
  public void insert(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoggerEntity.insert(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLoggerList(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfo() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logger_info", 0);
    return query(_statement, Integer.MAX_VALUE);
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfoByLoggerType(final String loggerType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logger_info where loggerType=?", 1);
    if (loggerType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, loggerType);
    }
    return query(_statement, Integer.MAX_VALUE);
  }

  @Override
  public LoggerEntity getLoggerInfo() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logger_info LIMIT 1", 0);
    final List<LoggerEntity> _result = query(_statement, 1);
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Reads at most max rows of the statement's result; the cursor and the statement are released
   * even when a column is missing.
   */
  private List<LoggerEntity> query(final RoomSQLiteQuery _statement, final int max) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(Math.min(_cursor.getCount(), max));
      while (_result.size() < max && _cursor.moveToNext()) {
        _result.add(new LoggerEntity(_cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfLoggerType), _cursor.getString(_cursorIndexOfLoggerJson)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
