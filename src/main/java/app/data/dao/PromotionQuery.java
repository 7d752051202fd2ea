/*
 * Reads at most one AppPromotion from the database of a PromotionDaoImpl. call runs the bound
 * statement, locates seven named columns and builds an AppPromotion from the first row only. Extra
 * rows are ignored, and an empty result gives null. The cursor is closed in every case, and
 * finalize returns the statement to Room's pool.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.AppPromotion;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public class PromotionQuery implements Callable<AppPromotion> {
  public final PromotionDaoImpl promotionDao;

  public final RoomSQLiteQuery _statement;

  public PromotionQuery(PromotionDaoImpl promotionDao, RoomSQLiteQuery statement){
    this.promotionDao = promotionDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public AppPromotion call() {
    final Cursor _cursor = DBUtil.query(promotionDao.db, _statement, false, null);
    try {
      // Every column must exist in the result or the lookup throws, even if no row comes back.
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "appDescription");
      final int _cursorIndexOfAppPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackageName");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLink");
      final int _cursorIndexOfDownloadButton = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadButton");
      final int _cursorIndexOfShareButton = CursorUtil.getColumnIndexOrThrow(_cursor, "shareButton");
      final int _cursorIndexOfNoThanksButton = CursorUtil.getColumnIndexOrThrow(_cursor, "noThanksButton");
      final AppPromotion _result;
      // moveToFirst is false on an empty result. When the statement returns several rows only the
      // first is used, so the select decides which promotion wins.
      if(_cursor.moveToFirst()) {
        final String _tmpAppName;
        // Each nullable text column is tested with isNull, so SQL NULL becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppDescription;
        if (_cursor.isNull(_cursorIndexOfAppDescription)) {
          _tmpAppDescription = null;
        } else {
          _tmpAppDescription = _cursor.getString(_cursorIndexOfAppDescription);
        }
        final String _tmpAppPackageName;
        if (_cursor.isNull(_cursorIndexOfAppPackageName)) {
          _tmpAppPackageName = null;
        } else {
          _tmpAppPackageName = _cursor.getString(_cursorIndexOfAppPackageName);
        }
        final String _tmpImageLink;
        if (_cursor.isNull(_cursorIndexOfImageLink)) {
          _tmpImageLink = null;
        } else {
          _tmpImageLink = _cursor.getString(_cursorIndexOfImageLink);
        }
        final String _tmpDownloadButton;
        if (_cursor.isNull(_cursorIndexOfDownloadButton)) {
          _tmpDownloadButton = null;
        } else {
          _tmpDownloadButton = _cursor.getString(_cursorIndexOfDownloadButton);
        }
        final String _tmpShareButton;
        if (_cursor.isNull(_cursorIndexOfShareButton)) {
          _tmpShareButton = null;
        } else {
          _tmpShareButton = _cursor.getString(_cursorIndexOfShareButton);
        }
        final String _tmpNoThanksButton;
        if (_cursor.isNull(_cursorIndexOfNoThanksButton)) {
          _tmpNoThanksButton = null;
        } else {
          _tmpNoThanksButton = _cursor.getString(_cursorIndexOfNoThanksButton);
        }
        // The argument order must match the AppPromotion constructor and the column order used by
        // the insert adapter.
        _result = new AppPromotion(_tmpAppName,_tmpAppDescription,_tmpAppPackageName,_tmpImageLink,_tmpDownloadButton,_tmpShareButton,_tmpNoThanksButton);
      } else {
        // Callers must handle null when no promotion row is stored.
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally, so the cursor is released even if a column lookup throws.
      _cursor.close();
    }
  }
}
