package app.data.dao;

import app.model.Tag;
import k.v.b;
import k.v.h;
import k.v.m_2;
import k.x.a.f.f;

public final class SortingTimeDaoImpl implements SortingTimeDao {
  public final h database;

  public final b<Tag> insertionAdapter;

  public final m_2 deleteStatement;

  public SortingTimeDaoImpl(final h database) {
    this.database = database;
    this.insertionAdapter = new b<Tag>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `SortingTime` (`id`,`title`,`selected`) VALUES (?,?,?)";
      }

      @Override
      public void d(final f stmt, final Tag value) {
        if (value.id == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        final int _tmp;
        // true is stored as 1 and false as 0.
        _tmp = value.selected ? 1 : 0;
        stmt.f.bindLong(3, _tmp);
      }
    };
    this.deleteStatement = new m_2(database) {
      @Override
      public String b() {
        // Deletes all rows. The lowercase sortingtime matches SortingTime because SQLite names
        // ignore case.
        final String _query = "DELETE FROM sortingtime";
        return _query;
      }
    };
  }
}
