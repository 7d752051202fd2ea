/*
 * Reads and writes wallpapers grouped by category id. insert stores any number of Wallpaper
 * objects with insert-or-replace in one transaction, and deleteAll removes the rows of one
 * category. get returns LiveData of one category's rows, which a WallpaperQuery reloads whenever
 * the wallpaper table changes. Because the whole table is observed, deletes and inserts here
 * refresh observers of every category, not only the one touched.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import app.model.Wallpaper;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class WallpaperDaoImpl implements WallpaperDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<Wallpaper> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public WallpaperDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Wallpaper>(database) {
      @Override
      public String createQuery() {
        // There are twelve columns, and the parameter numbers in bind follow this order: the field
        // index goes to upvotes, placeholder to uuidPreviousWallpaper and note to
        // uuidNextWallpaper.
        return "INSERT OR REPLACE INTO `Wallpaper` (`uuid`,`imageUrl`,`title`,`upvotes`,`authorName`,`authorUrl`,`postUrl`,`idCategory`,`thumbnailUrl`,`after`,`uuidPreviousWallpaper`,`uuidNextWallpaper`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Wallpaper value) {
        // Every text field follows the same rule: a Java null is stored as SQL NULL and anything
        // else as text.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imageUrl);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        // index is bound directly as an integer, with no null branch.
        stmt.bindLong(4, value.index);
        if (value.authorName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.authorName);
        }
        if (value.authorUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.authorUrl);
        }
        if (value.postUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.postUrl);
        }
        if (value.idCategory == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.idCategory);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.thumbnailUrl);
        }
        if (value.after == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.after);
        }
        if (value.placeholder == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.placeholder);
        }
        if (value.note == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.note);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only the rows whose idCategory equals the value bound at run time are removed.
        final String _query = "DELETE FROM wallpaper WHERE idCategory = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll(final String category) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // A null category binds NULL, and idCategory = NULL is never true in SQL, so nothing is
    // deleted.
    if (category == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, category);
    }
    // The delete runs in its own transaction and commits only if executeUpdateDelete returns
    // without throwing.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends so that the shared statement can be reused by the next
      // call.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final Wallpaper... wallpapers) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction for all wallpapers: if any insert fails, none are kept, and a row that
      // collides on a unique key is replaced.
      insertionAdapter.insert(wallpapers);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Wallpaper>> get(final String category) {
    // One parameter for the category. As in deleteAll, null matches no rows, so the LiveData then
    // emits an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallpaper WHERE idCategory = ?", 1);
    if (category == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, category);
    }
    // Observes the whole wallpaper table, so a change to any category reruns this query; false
    // means it does not run inside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"wallpaper"}, false, new WallpaperQuery(this, _statement));
  }
}
