/*
 * Holds the write-side statements for the Category table: an adapter that turns a Category object
 * into an insert-or-replace row, and a shared statement that empties the table. Both are built
 * once in the constructor against the same database, which CategoryQuery reads through the public
 * db field.
 */
package app.data.dao;

import app.model.Category;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryDaoImpl implements CategoryDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<Category> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public CategoryDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides on a unique key overwrite the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `Category` (`id`,`title`,`description`,`backgroundUrl`,`selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Category value) {
        // Each text field is optional: a Java null is stored as SQL NULL and anything else as
        // text.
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
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.backgroundUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.backgroundUrl);
        }
        // The highlighted field is stored in the selected column as 1 or 0; CategoryQuery reads
        // any nonzero value back as true.
        final int _tmp;
        _tmp = value.highlighted ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Category row is removed; SQLite matches the
        // lower-case table name without regard to case.
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }
}
