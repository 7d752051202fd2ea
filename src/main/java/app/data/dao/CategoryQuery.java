/*
 * Runs a prepared Category select against the database of a CategoryDaoImpl and maps each result
 * row into a Category object. The statement arrives already built. call opens a cursor, resolves
 * five column positions by name, reads the rows in order and closes the cursor in every case.
 * finalize returns the statement to Room's pool once this object is collected.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Category;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CategoryQuery implements Callable<List<Category>> {
  public final CategoryDaoImpl categoryDao;

  public final RoomSQLiteQuery _statement;

  public CategoryQuery(CategoryDaoImpl categoryDao, RoomSQLiteQuery statement){
    this.categoryDao = categoryDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    // Release is tied to collection, not to call, so the same bound statement can run again on
    // each call while this object lives.
    _statement.release();
  }

  @Override
  public List<Category> call() {
    final Cursor _cursor = DBUtil.query(categoryDao.db, _statement, false, null);
    try {
      // Positions are resolved once per call; the OrThrow lookup fails at once if a column such as
      // selected is absent, rather than reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // Presized to the row count; an empty result yields an empty list, not null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final String _tmpId;
        // Each text column is tested with isNull first, so SQL NULL maps to a Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpBackgroundUrl;
        if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
          _tmpBackgroundUrl = null;
        } else {
          _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
        }
        final boolean _tmpSelected;
        final int _tmp;
        // selected is an integer column: 0 gives false and any other value, for example 1 or 2,
        // gives true.
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        // The argument order must match the Category constructor: id, title, description,
        // backgroundUrl, selected.
        _item = new Category(_tmpId,_tmpTitle,_tmpDescription,_tmpBackgroundUrl,_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally keeps a failed lookup or constructor from leaking the cursor.
      _cursor.close();
    }
  }
}
