package app.data.dao;

import app.model.Category;
import k.v.b;
import k.v.h;
import k.v.m_2;
import k.x.a.f.f;

public final class CategoryDaoImpl implements CategoryDao {
  public final h database;

  public final b<Category> insertionAdapter;

  public final m_2 deleteStatement;

  public CategoryDaoImpl(final h database) {
    this.database = database;
    this.insertionAdapter = new b<Category>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `Category` (`id`,`title`,`description`,`backgroundUrl`,`selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void d(final f stmt, final Category value) {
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
        if (value.description == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.description);
        }
        if (value.backgroundUrl == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.backgroundUrl);
        }
        final int _tmp;
        // selected is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.selected ? 1 : 0;
        stmt.f.bindLong(5, _tmp);
      }
    };
    this.deleteStatement = new m_2(database) {
      @Override
      public String b() {
        // Deletes all categories, not just one. The lowercase name matches Category because SQLite
        // names ignore case.
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }
}
