/*
 * Room database for two tables: logger_info, whose rows hold a type and a JSON text, and
 * failed_logger, whose rows hold one text value; both use an autoincrement id. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and checks these tables at schema version
 * 1, stores the identity hash in room_master_table, and passes lifecycle events to the registered
 * callbacks. The configured factory then builds the SQLite helper from it. Each DAO is created
 * lazily once and shared by all callers. clearAllTables empties both tables in one transaction,
 * then checkpoints and vacuums the file.
 */
package com.valtarel.sdk.base.logger.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public final class LoggerDatabase_Impl extends LoggerDatabase {
  /**
   * volatile lets the double-checked init in loggerDao publish a fully built DAO to other threads.
   */
  private volatile LoggerDao _loggerDao;

  private volatile FailedLoggerDao _failedLoggerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; the two strings after the delegate are the hashes RoomOpenHelper
    // compares with the value stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must match onValidateSchema exactly, or opening the database
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logger_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loggerType` TEXT NOT NULL, `loggerJson` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `failed_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `failedLogger` TEXT NOT NULL)");
        // room_master_table holds the identity hash that Room reads on open, to detect a schema
        // change made without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8af71eec142f95c0212d4e31950cae36')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration; the callbacks are then told that the data was dropped.
        _db.execSQL("DROP TABLE IF EXISTS `logger_info`");
        _db.execSQL("DROP TABLE IF EXISTS `failed_logger`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker works on
        // this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each expected column is given as name, type, not-null flag, primary-key position (1 for
      // id, 0 otherwise) and no default. It is compared with TableInfo.read of the real table, and
      // the first mismatch returns invalid with the expected and found text, which makes the open
      // fail.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoggerEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsLoggerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerEntity.put("loggerType", new TableInfo.Column("loggerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerEntity.put("loggerJson", new TableInfo.Column("loggerJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerEntity = new TableInfo("logger_info", _columnsLoggerEntity, _foreignKeysLoggerEntity, _indicesLoggerEntity);
        final TableInfo _existingLoggerEntity = TableInfo.read(_db, "logger_info");
        if (! _infoLoggerEntity.equals(_existingLoggerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "logger_info(com.valtarel.sdk.base.logger.entity.LoggerEntity).\n"
                  + " Expected:\n" + _infoLoggerEntity + "\n"
                  + " Found:\n" + _existingLoggerEntity);
        }
        // failed_logger is checked only after logger_info has passed.
        final HashMap<String, TableInfo.Column> _columnsFailedLoggerEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsFailedLoggerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedLoggerEntity.put("failedLogger", new TableInfo.Column("failedLogger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedLoggerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedLoggerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedLoggerEntity = new TableInfo("failed_logger", _columnsFailedLoggerEntity, _foreignKeysFailedLoggerEntity, _indicesFailedLoggerEntity);
        final TableInfo _existingFailedLoggerEntity = TableInfo.read(_db, "failed_logger");
        if (! _infoFailedLoggerEntity.equals(_existingFailedLoggerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "failed_logger(com.valtarel.sdk.base.logger.entity.FailedLoggerEntity).\n"
                  + " Expected:\n" + _infoFailedLoggerEntity + "\n"
                  + " Found:\n" + _existingFailedLoggerEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8af71eec142f95c0212d4e31950cae36", "457569f7c21562d1c26f2dbb02fbfc63");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logger_info","failed_logger");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logger_info`");
      _db.execSQL("DELETE FROM `failed_logger`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete. A FULL checkpoint moves the WAL contents
      // into the main file, so VACUUM can shrink it. VACUUM cannot run inside a transaction, so it
      // is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check that they were supplied.
    _typeConvertersMap.put(LoggerDao.class, LoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FailedLoggerDao.class, FailedLoggerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so this list is empty.
    return Arrays.asList();
  }

  @Override
  public LoggerDao loggerDao() {
    // Fast path without a lock once the DAO exists.
    if (_loggerDao != null) {
      return _loggerDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two racing threads create only one instance.
        if(_loggerDao == null) {
          _loggerDao = new LoggerDao_Impl(this);
        }
        return _loggerDao;
      }
    }
  }

  @Override
  public FailedLoggerDao failedLoggerDao() {
    if (_failedLoggerDao != null) {
      return _failedLoggerDao;
    } else {
      synchronized(this) {
        if(_failedLoggerDao == null) {
          _failedLoggerDao = new FailedLoggerDao_Impl(this);
        }
        return _failedLoggerDao;
      }
    }
  }
}
