/*
 * The work is handed to a WallpaperQuery built from the same DAO and statement, which reads every
 * row. Only the first row is kept, and the rest are dropped.
 */
package app.data.dao;

import app.model.Wallpaper;
import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps the first row to a Wallpaper, or gives null when there is none; the rows are read as
 * WallpaperQuery reads them.
 */
public class WallpaperQuery2 implements Callable<Wallpaper> {
  public final WallpaperQuery query;

  public WallpaperQuery2(WallpaperDaoImpl wallpaperDao, RoomSQLiteQuery statement){
    this.query = new WallpaperQuery(wallpaperDao, statement);
  }

  @Override
  public Wallpaper call() {
    final List<Wallpaper> _rows = query.call();
    // For example, rows [w1, w2] give w1, and no rows give null rather than an exception.
    return _rows.isEmpty() ? null : _rows.get(0);
  }
}
