/*
 * Reads and writes the Sorting table of sort options. deleteAll and insert each run their
 * statement inside their own transaction. get returns LiveData that reruns a SortingQuery whenever
 * the invalidation tracker reports a change to the sorting table, so writes made through this
 * class refresh every active observer of get.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import app.model.Option;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class SortingDaoImpl implements SortingDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<Option> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public SortingDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Option>(database) {
      @Override
      public String createQuery() {
        // A row that collides on a unique key replaces the stored row.
        return "INSERT OR REPLACE INTO `Sorting` (`id`,`title`,`hasSortingTime`,`selected`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Option value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        // hasSortingTime is stored as 1 or 0; SortingQuery reads any nonzero value back as true.
        _tmp = value.hasSortingTime ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        // The enabled field is stored in the selected column; SortingQuery reads it back as
        // selected.
        _tmp_1 = value.enabled ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sorting";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // This borrows the shared statement; release in finally returns it even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final Option... options) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All options go in within one transaction, so either all are stored or, if one fails, none
      // are.
      insertionAdapter.insert(options);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Option>> get() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sorting", 0);
    // The statement is acquired here and released only by SortingQuery.finalize; the false
    // argument means the query is not run in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"sorting"}, false, new SortingQuery(this, _statement));
  }
}
