package app.data.dao;

import android.database.Cursor;

import app.model.AppPromotion;
import k.b.k.m_2.i_2;
import k.v.j_2;

import java.util.concurrent.Callable;

/**
 * Maps the result of one statement to a single AppPromotion, or to null.
 */
public class PromotionQuery implements Callable<AppPromotion> {
  public final PromotionDaoImpl promotionDao;

  public final j_2 _statement;

  public PromotionQuery(PromotionDaoImpl promotionDao, j_2 statement){
    this.promotionDao = promotionDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.p();
  }

  @Override
  public AppPromotion call() {
    final Cursor _cursor = k.v.p.b.c(promotionDao.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read.
      final int _cursorIndexOfAppName = i_2.I(_cursor, "appName");
      final int _cursorIndexOfAppDescription = i_2.I(_cursor, "appDescription");
      final int _cursorIndexOfAppPackageName = i_2.I(_cursor, "appPackageName");
      final int _cursorIndexOfImageLink = i_2.I(_cursor, "imageLink");
      final int _cursorIndexOfDownloadButton = i_2.I(_cursor, "downloadButton");
      final int _cursorIndexOfShareButton = i_2.I(_cursor, "shareButton");
      final int _cursorIndexOfNoThanksButton = i_2.I(_cursor, "noThanksButton");
      final AppPromotion _result;
      // Only the first row is read and any further rows are ignored. An empty result returns null,
      // so callers must handle null.
      if(_cursor.moveToFirst()) {
        final String _tmpAppName;
        // Each text column is checked for NULL first, so a stored NULL comes back as a Java null.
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
        _result = new AppPromotion(_tmpAppName,_tmpAppDescription,_tmpAppPackageName,_tmpImageLink,_tmpDownloadButton,_tmpShareButton,_tmpNoThanksButton);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if mapping the row throws.
      _cursor.close();
    }
  }
}
