/*
 * Maps every row of the bound sorting select into an Option object for the LiveData built by
 * SortingDaoImpl.get. call resolves four column positions by name, converts the two integer flags
 * to booleans, and closes the cursor whether or not it fails. finalize returns the statement to
 * Room's pool once this object is collected, so the LiveData can rerun call many times on one
 * statement.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Option;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SortingQuery implements Callable<List<Option>> {
  public final SortingDaoImpl sortingDao;

  public final RoomSQLiteQuery _statement;

  public SortingQuery(SortingDaoImpl sortingDao, RoomSQLiteQuery statement){
    this.sortingDao = sortingDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<Option> call() {
    final Cursor _cursor = DBUtil.query(sortingDao.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHasSortingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSortingTime");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<Option> _result = new ArrayList<Option>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Option _item;
        final String _tmpId;
        // Text columns are tested with isNull so that SQL NULL becomes a Java null.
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
        final boolean _tmpHasSortingTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasSortingTime);
        // Any nonzero integer is true; for example 1 gives true and 0 gives false.
        _tmpHasSortingTime = _tmp != 0;
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        // The argument order must match Option: id, title, hasSortingTime, selected.
        _item = new Option(_tmpId,_tmpTitle,_tmpHasSortingTime,_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so a failed lookup does not leak the cursor.
      _cursor.close();
    }
  }
}
