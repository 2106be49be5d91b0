/*
 * Implements the play-info DAO directly on a RoomDatabase. The constructor builds one reusable
 * helper for each write, and each helper holds its SQL and binds entity getters to the statement's
 * placeholders. Every write first checks for a suspending transaction, then runs between
 * beginTransaction and endTransaction, so it commits only when the statement finishes without
 * throwing. getDownloadInfo binds both ids, reads the first matching row into a new entity, and
 * returns null when no row matches.
 */
package cn.belrafen.cinema.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadMoviePlayInfoDao_Impl implements DownloadMoviePlayInfoDao {
  // Shared by every operation; all transactions and statements here run against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadMoviePlayInfoEntity> __insertionAdapterOfDownloadMoviePlayInfoEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadMoviePlayInfoEntity> __deletionAdapterOfDownloadMoviePlayInfoEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadMoviePlayInfoEntity> __updateAdapterOfDownloadMoviePlayInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadMoviePlayInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 4 must follow the column order in the INSERT. Swapping two bind
    // calls would store values in the wrong columns without any error, since all four columns are
    // integers.
    this.__insertionAdapterOfDownloadMoviePlayInfoEntity = new EntityInsertionAdapter<DownloadMoviePlayInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownloadMoviePlayInfoEntity` (`movie_id`,`playLenth`,`movie_season_id`,`movie_series_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadMoviePlayInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
        stmt.bindLong(2, value.getPlayLenth());
        stmt.bindLong(3, value.getMovie_season_id());
        stmt.bindLong(4, value.getMovie_series_id());
      }
    };
    // Deletes by primary key only, so just movie_id is bound and the other fields of the passed
    // entity are ignored.
    this.__deletionAdapterOfDownloadMoviePlayInfoEntity = new EntityDeletionOrUpdateAdapter<DownloadMoviePlayInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadMoviePlayInfoEntity` WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadMoviePlayInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
      }
    };
    // movie_id is bound twice: positions 1 to 4 set the columns and position 5 picks the row.
    // Example: an entity with movie_id 7 and playLenth 1200 writes 1200 into the row whose
    // movie_id is 7, and if no such row exists nothing changes.
    this.__updateAdapterOfDownloadMoviePlayInfoEntity = new EntityDeletionOrUpdateAdapter<DownloadMoviePlayInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DownloadMoviePlayInfoEntity` SET `movie_id` = ?,`playLenth` = ?,`movie_season_id` = ?,`movie_series_id` = ? WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadMoviePlayInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
        stmt.bindLong(2, value.getPlayLenth());
        stmt.bindLong(3, value.getMovie_season_id());
        stmt.bindLong(4, value.getMovie_series_id());
        stmt.bindLong(5, value.getMovie_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloadmovieplayinfoentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DownloadMoviePlayInfoEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadMoviePlayInfoEntity.insert(info);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction in finally rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadMoviePlayInfoEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here.
      __updateAdapterOfDownloadMoviePlayInfoEntity.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadMoviePlayInfoEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadMoviePlayInfoEntity.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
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
  public DownloadMoviePlayInfoEntity getDownloadInfo(final int id, final int movieSeriesId) {
    final String _sql = "SELECT * FROM downloadmovieplayinfoentity WHERE movie_id=? AND movie_series_id=?";
    // Takes a pooled query object sized for two arguments. Both ids are bound as longs before the
    // query runs, and the object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, movieSeriesId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved before any row is read and throw if a column is missing from
      // the result.
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfPlayLenth = CursorUtil.getColumnIndexOrThrow(_cursor, "playLenth");
      final int _cursorIndexOfMovieSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_season_id");
      final int _cursorIndexOfMovieSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_series_id");
      final DownloadMoviePlayInfoEntity _result;
      // Only the first row is read; movie_id is the primary key, so at most one row can match both
      // conditions.
      if(_cursor.moveToFirst()) {
        _result = new DownloadMoviePlayInfoEntity();
        _result.setMovie_id(_cursor.getInt(_cursorIndexOfMovieId));
        _result.setPlayLenth(_cursor.getInt(_cursorIndexOfPlayLenth));
        _result.setMovie_season_id(_cursor.getInt(_cursorIndexOfMovieSeasonId));
        _result.setMovie_series_id(_cursor.getInt(_cursorIndexOfMovieSeriesId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to an int and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
