/*
 * Maps every row of the bound SortingTime select into a Tag object. call resolves the id, title
 * and selected columns by name, builds one Tag per row in cursor order, and closes the cursor in a
 * finally block. finalize returns the statement to Room's pool once this object is collected, so
 * call can run repeatedly until then.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Tag;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SortingTimeQuery implements Callable<List<Tag>> {
  public final SortingTimeDaoImpl sortingTimeDao;

  public final RoomSQLiteQuery _statement;

  public SortingTimeQuery(SortingTimeDaoImpl sortingTimeDao, RoomSQLiteQuery statement){
    this.sortingTimeDao = sortingTimeDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<Tag> call() {
    final Cursor _cursor = DBUtil.query(sortingTimeDao.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // Presized to the row count; zero rows give an empty list.
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        final String _tmpId;
        // SQL NULL in id or title becomes a Java null field.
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
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // 0 gives false; any other value, such as 1, gives true.
        _tmpSelected = _tmp != 0;
        _item = new Tag(_tmpId,_tmpTitle,_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, even if a column lookup throws.
      _cursor.close();
    }
  }
}
