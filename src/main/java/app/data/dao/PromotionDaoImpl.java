/*
 * Holds the write-side statements for the AppPromotion table: an insert-or-replace adapter that
 * binds seven text fields of an AppPromotion, and a statement that deletes every promotion row.
 * Both are created once in the constructor against the database, which PromotionQuery also reads
 * through the public db field.
 */
package app.data.dao;

import app.model.AppPromotion;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PromotionDaoImpl implements AppPromotionDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<AppPromotion> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public PromotionDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<AppPromotion>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes parameter numbers 1 to 7 in bind; a row that collides on a
        // unique key replaces the stored one.
        return "INSERT OR REPLACE INTO `AppPromotion` (`appName`,`appDescription`,`appPackageName`,`imageLink`,`downloadButton`,`shareButton`,`noThanksButton`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppPromotion value) {
        // All seven fields are text: null is stored as SQL NULL and anything else as a string,
        // with no numeric conversion.
        if (value.appName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.appName);
        }
        if (value.appDescription == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appDescription);
        }
        if (value.appPackageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appPackageName);
        }
        if (value.imageLink == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageLink);
        }
        if (value.downloadButton == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.downloadButton);
        }
        if (value.shareButton == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.shareButton);
        }
        if (value.noThanksButton == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.noThanksButton);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every promotion row is removed.
        final String _query = "DELETE FROM appPromotion";
        return _query;
      }
    };
  }
}
