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

import com.valtarel.sdk.base.logger.entity.FailedLoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailedLoggerDao_Impl implements FailedLoggerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FailedLoggerEntity> __insertionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __deletionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __updateAdapterOfFailedLoggerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FailedLoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailedLoggerEntity = new EntityInsertionAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `failed_logger` (`id`,`failedLogger`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFailedLogger());
      }
    };
    this.__deletionAdapterOfFailedLoggerEntity = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `failed_logger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFailedLoggerEntity = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `failed_logger` SET `id` = ?,`failedLogger` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFailedLogger());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from failed_logger";
      }
    };
  }

  @Override
  public void insert(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailedLoggerEntity.insert(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFailedLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFailedLoggerEntity.handle(loggerEntity);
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
  public List<FailedLoggerEntity> getAllLoggerInfo() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM failed_logger", 0), Integer.MAX_VALUE);
  }

  @Override
  public FailedLoggerEntity getLoggerInfo() {
    final List<FailedLoggerEntity> _result = query(RoomSQLiteQuery.acquire("SELECT * FROM failed_logger LIMIT 1", 0), 1);
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<FailedLoggerEntity> query(final RoomSQLiteQuery _statement, final int max) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      final List<FailedLoggerEntity> _result = new ArrayList<FailedLoggerEntity>(Math.min(_cursor.getCount(), max));
      while (_result.size() < max && _cursor.moveToNext()) {
        _result.add(new FailedLoggerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFailedLogger)));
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
