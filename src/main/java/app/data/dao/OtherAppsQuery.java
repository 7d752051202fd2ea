/*
 * Builds the home-screen list of app categories with their apps, using two passes over one cursor
 * inside a transaction. The first pass collects every distinct non-null categoryName into a map of
 * empty lists. OtherAppsDaoImpl.populateAppsByCategory then fills those lists with one more query.
 * The second pass turns each row into a HomeScreen that holds a CategoryHolder header and the
 * filled list. The transaction spans both queries, and finalize returns the statement to Room's
 * pool.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import app.model.AppInfo;
import app.model.CategoryHolder;
import app.home.model.HomeScreen;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OtherAppsQuery implements Callable<List<HomeScreen>> {
  public final OtherAppsDaoImpl otherAppsDao;

  public final RoomSQLiteQuery _statement;

  public OtherAppsQuery(OtherAppsDaoImpl otherAppsDao, RoomSQLiteQuery statement){
    this.otherAppsDao = otherAppsDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<HomeScreen> call() {
    // The transaction wraps the category read and the app lookup, so both see the same database
    // state.
    otherAppsDao.db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(otherAppsDao.db, _statement, true, null);
      try {
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
        final ArrayMap<String, ArrayList<AppInfo>> _collectionCategories = new ArrayMap<String, ArrayList<AppInfo>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfCategoryName)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCategoryName);
            // A repeated category reuses its existing list, so each name gets exactly one list
            // however many rows carry it.
            ArrayList<AppInfo> _tmpCategoriesCollection = _collectionCategories.get(_tmpKey);
            if (_tmpCategoriesCollection == null) {
              _tmpCategoriesCollection = new ArrayList<AppInfo>();
              _collectionCategories.put(_tmpKey, _tmpCategoriesCollection);
            }
          }
        }
        // Rewinds to before the first row so the second loop visits every row again.
        _cursor.moveToPosition(-1);
        // This must run between the passes: the map needs every key first, and the lists must be
        // filled before they are attached.
        otherAppsDao.populateAppsByCategory(_collectionCategories);
        final List<HomeScreen> _result = new ArrayList<HomeScreen>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final HomeScreen _item;
          final CategoryHolder _tmpHeader;
          if (!_cursor.isNull(_cursorIndexOfCategoryName)) {
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _tmpHeader = new CategoryHolder(_tmpCategoryName);
          } else {
            // A NULL category gives a null header; the branch below then gives it a fresh empty
            // list.
            _tmpHeader = null;
          }
          final ArrayList<AppInfo> _tmpCategoriesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfCategoryName)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCategoryName);
            _tmpCategoriesCollection_1 = _collectionCategories.get(_tmpKey_1);
          } else {
            _tmpCategoriesCollection_1 = null;
          }
          ArrayList<AppInfo> _tmpSections = _tmpCategoriesCollection_1;
          // Guarantees that sections is never null. Two rows with the same category share one list
          // object.
          if(_tmpSections == null) {
            _tmpSections = new ArrayList<AppInfo>();
          }
          _item = new HomeScreen();
          _item.header = _tmpHeader;
          _item.sections = _tmpSections;
          _result.add(_item);
        }
        // Marked successful only after every row is built; if anything throws, this is skipped and
        // endTransaction rolls back.
        otherAppsDao.db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      otherAppsDao.db.endTransaction();
    }
  }
}
