/*
 * Holds the write-side statements for the SortingTime table: an insert-or-replace adapter for Tag
 * objects and a statement that deletes every row. Both are built once in the constructor, and
 * SortingTimeQuery reads the same database through the public db field.
 */
package app.data.dao;

import app.model.Tag;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SortingTimeDaoImpl implements SortingTimeDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<Tag> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public SortingTimeDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Tag>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SortingTime` (`id`,`title`,`selected`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Tag value) {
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
        // selected is stored as 1 or 0; SortingTimeQuery reads any nonzero value back as true.
        _tmp = value.selected ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every SortingTime row is removed.
        final String _query = "DELETE FROM sortingtime";
        return _query;
      }
    };
  }
}
