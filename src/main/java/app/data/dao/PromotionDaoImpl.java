package app.data.dao;

import app.model.AppPromotion;
import k.v.b;
import k.v.h;
import k.v.m_2;
import k.x.a.f.f;

/**
 * Holds the write statements for the AppPromotion table, all bound to the database passed in.
 */
public final class PromotionDaoImpl implements AppPromotionDao {
  public final h database;

  public final b<AppPromotion> insertionAdapter;

  public final m_2 deleteStatement;

  public PromotionDaoImpl(final h database) {
    this.database = database;
    this.insertionAdapter = new b<AppPromotion>(database) {
      @Override
      public String b() {
        // With INSERT OR REPLACE, a row that collides on a unique key overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `AppPromotion` (`appName`,`appDescription`,`appPackageName`,`imageLink`,`downloadButton`,`shareButton`,`noThanksButton`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final f stmt, final AppPromotion value) {
        if (value.appName == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.appName);
        }
        if (value.appDescription == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.appDescription);
        }
        if (value.appPackageName == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.appPackageName);
        }
        if (value.imageLink == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.imageLink);
        }
        if (value.downloadButton == null) {
          stmt.f.bindNull(5);
        } else {
          stmt.f.bindString(5, value.downloadButton);
        }
        if (value.shareButton == null) {
          stmt.f.bindNull(6);
        } else {
          stmt.f.bindString(6, value.shareButton);
        }
        if (value.noThanksButton == null) {
          stmt.f.bindNull(7);
        } else {
          stmt.f.bindString(7, value.noThanksButton);
        }
      }
    };
    this.deleteStatement = new m_2(database) {
      @Override
      public String b() {
        // Removes every promotion row. The lowercase name still matches AppPromotion because
        // SQLite table names ignore case.
        final String _query = "DELETE FROM appPromotion";
        return _query;
      }
    };
  }
}
