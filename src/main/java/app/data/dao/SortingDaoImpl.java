package app.data.dao;

import app.model.Option;
import k.v.b;
import k.v.h;
import k.v.m_2;
import k.x.a.f.f;

public final class SortingDaoImpl implements SortingDao {
  public final h database;

  public final b<Option> insertionAdapter;

  public final m_2 deleteStatement;

  public SortingDaoImpl(final h database) {
    this.database = database;
    this.insertionAdapter = new b<Option>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `Sorting` (`id`,`title`,`hasSortingTime`,`selected`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(final f stmt, final Option value) {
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
        _tmp = value.hasSortingTime ? 1 : 0;
        stmt.f.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.selected ? 1 : 0;
        stmt.f.bindLong(4, _tmp_1);
      }
    };
    this.deleteStatement = new m_2(database) {
      @Override
      public String b() {
        // Deletes every Sorting row. The lowercase name works because SQLite table names ignore
        // case.
        final String _query = "DELETE FROM sorting";
        return _query;
      }
    };
  }
}
