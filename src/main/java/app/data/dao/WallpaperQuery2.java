package app.data.dao;

import android.database.Cursor;

import app.model.Wallpaper;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Maps the first row to a Wallpaper, or gives null when there is none.
 */
public class WallpaperQuery2 implements Callable<Wallpaper> {
  public final WallpaperDaoImpl wallpaperDao;

  public final RoomSQLiteQuery _statement;

  public WallpaperQuery2(WallpaperDaoImpl wallpaperDao, RoomSQLiteQuery statement){
    this.wallpaperDao = wallpaperDao;
    this._statement = statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public Wallpaper call() {
    final Cursor _cursor = DBUtil.query(wallpaperDao.db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "upvotes");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfAuthorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorUrl");
      final int _cursorIndexOfPostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "postUrl");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
      final int _cursorIndexOfUuidPreviousWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidPreviousWallpaper");
      final int _cursorIndexOfUuidNextWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidNextWallpaper");
      final Wallpaper _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpUpvotes;
        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        final String _tmpAuthorUrl;
        if (_cursor.isNull(_cursorIndexOfAuthorUrl)) {
          _tmpAuthorUrl = null;
        } else {
          _tmpAuthorUrl = _cursor.getString(_cursorIndexOfAuthorUrl);
        }
        final String _tmpPostUrl;
        if (_cursor.isNull(_cursorIndexOfPostUrl)) {
          _tmpPostUrl = null;
        } else {
          _tmpPostUrl = _cursor.getString(_cursorIndexOfPostUrl);
        }
        final String _tmpIdCategory;
        if (_cursor.isNull(_cursorIndexOfIdCategory)) {
          _tmpIdCategory = null;
        } else {
          _tmpIdCategory = _cursor.getString(_cursorIndexOfIdCategory);
        }
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAfter;
        if (_cursor.isNull(_cursorIndexOfAfter)) {
          _tmpAfter = null;
        } else {
          _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
        }
        final String _tmpUuidPreviousWallpaper;
        if (_cursor.isNull(_cursorIndexOfUuidPreviousWallpaper)) {
          _tmpUuidPreviousWallpaper = null;
        } else {
          _tmpUuidPreviousWallpaper = _cursor.getString(_cursorIndexOfUuidPreviousWallpaper);
        }
        final String _tmpUuidNextWallpaper;
        if (_cursor.isNull(_cursorIndexOfUuidNextWallpaper)) {
          _tmpUuidNextWallpaper = null;
        } else {
          _tmpUuidNextWallpaper = _cursor.getString(_cursorIndexOfUuidNextWallpaper);
        }
        _result = new Wallpaper(_tmpUuid,_tmpImageUrl,_tmpTitle,_tmpUpvotes,_tmpAuthorName,_tmpAuthorUrl,_tmpPostUrl,_tmpIdCategory,_tmpThumbnailUrl,_tmpAfter,_tmpUuidPreviousWallpaper,_tmpUuidNextWallpaper);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
