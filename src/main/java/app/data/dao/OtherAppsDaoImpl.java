/*
 * Stores and loads the other-apps data: a table of category names and a table of apps, each app
 * row tagged with a category name. The constructor builds one insert-or-replace adapter per table
 * and a statement that empties the category table. populateAppsByCategory is the loading half:
 * given a map from category name to a list, it fetches every OtherApp row in those categories and
 * appends each one to the matching list. OtherAppsQuery uses it to attach the apps to its
 * HomeScreen items.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.AppInfo;
import app.model.CategoryHolder;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Set;

public final class OtherAppsDaoImpl implements OtherAppsDao {
  public final RoomDatabase db;

  /**
   * Writes CategoryHolder objects; categoryName is the only stored column.
   */
  public final EntityInsertionAdapter<CategoryHolder> categoryInsertionAdapter;

  /**
   * Writes AppInfo objects; parameters 1 to 5 follow the column order in the query below.
   */
  public final EntityInsertionAdapter<AppInfo> appInsertionAdapter;

  /**
   * Deletes from the category table only; the statement names no other table.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public OtherAppsDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.categoryInsertionAdapter = new EntityInsertionAdapter<CategoryHolder>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OtherAppsCategory` (`categoryName`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CategoryHolder value) {
        // A null category name is stored as SQL NULL.
        if (value.categoryName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.categoryName);
        }
      }
    };
    this.appInsertionAdapter = new EntityInsertionAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OtherApp` (`appName`,`categoryName`,`appDescription`,`link`,`imageLink`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppInfo value) {
        if (value.appName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.appName);
        }
        if (value.categoryName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryName);
        }
        if (value.appDescription == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appDescription);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.imageLink == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageLink);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM otherAppsCategory";
        return _query;
      }
    };
  }

  /**
   * Fills the lists in appsMap, whose keys are category names. The map itself is never changed:
   * rows are appended to the existing lists, and a category with no matching apps keeps its list
   * unchanged.
   */
  public final void populateAppsByCategory(ArrayMap<String, ArrayList<AppInfo>> appsMap) {
    final Set<String> __mapKeySet = appsMap.keySet();
    // There are no keys to look up, so the method returns before building any statement.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite's default limit is 999 bound parameters per statement, so larger maps are split. For
    // 2500 keys the loop passes chunks of 999 and 999, and the 502 keys left over go after the
    // loop. Every chunk has at most 999 keys, so each recursive call takes the query path below.
    if (appsMap.size() > 999) {
      // recursively load the map in chunks of 999
      ArrayMap<String, ArrayList<AppInfo>> _tmpInnerMap = new ArrayMap<String, ArrayList<AppInfo>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = appsMap.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as appsMap, so apps appended during the recursive
        // call end up in the caller's lists.
        _tmpInnerMap.put(appsMap.keyAt(_mapIndex), appsMap.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          populateAppsByCategory(_tmpInnerMap);
          // A new map is started for each chunk, because the previous one has just been handed to
          // a call.
          _tmpInnerMap = new ArrayMap<String, ArrayList<AppInfo>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; this is skipped when the size is an exact multiple of 999,
      // for example 1998.
      if (_tmpIndex > 0) {
        populateAppsByCategory(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `appName`,`categoryName`,`appDescription`,`link`,`imageLink` FROM `OtherApp` WHERE `categoryName` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated ? per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameters are numbered from 1, in the same order in which the key set is iterated.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        // A null key is bound as NULL, and categoryName IN (NULL) is never true in SQL, so that
        // key gets no rows.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without the grouping column no row can be
      // placed, so the method returns with the lists untouched, and the finally block still closes
      // the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "categoryName");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(_cursor, "appName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(_cursor, "categoryName");
      final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndex(_cursor, "appDescription");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndex(_cursor, "imageLink");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows are matched back to lists by exact string; a row whose category is not a key is
          // skipped.
          final ArrayList<AppInfo> _tmpRelation = appsMap.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpAppName;
            // Unlike the grouping column, any other missing column just gives a null field.
            if (_cursorIndexOfAppName == -1) {
              _tmpAppName = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
              }
            }
            final String _tmpCategoryName;
            if (_cursorIndexOfCategoryName == -1) {
              _tmpCategoryName = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
            }
            final String _tmpAppDescription;
            if (_cursorIndexOfAppDescription == -1) {
              _tmpAppDescription = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfAppDescription)) {
                _tmpAppDescription = null;
              } else {
                _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
              }
            }
            final String _tmpLink;
            if (_cursorIndexOfLink == -1) {
              _tmpLink = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
            }
            final String _tmpImageLink;
            if (_cursorIndexOfImageLink == -1) {
              _tmpImageLink = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfImageLink)) {
                _tmpImageLink = null;
              } else {
                _tmpImageLink = _cursor.getString(_cursorIndexOfImageLink);
              }
            }
            final AppInfo _item_1 = new AppInfo(_tmpAppName,_tmpCategoryName,_tmpAppDescription,_tmpLink,_tmpImageLink);
            // Apps are appended in the order the cursor returns them; the query has no ORDER BY.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally on both the early return and the normal path.
      _cursor.close();
    }
  }
}
