package app.data.dao;

import app.model.Wallpaper;
import k.v.b;
import k.v.h;
import k.v.m_2;
import k.x.a.f.f;

public final class WallpaperDaoImpl implements WallpaperDao {
  public final h database;

  public final b<Wallpaper> insertionAdapter;

  public final m_2 deleteStatement;

  public WallpaperDaoImpl(final h database) {
    this.database = database;
    this.insertionAdapter = new b<Wallpaper>(database) {
      @Override
      public String b() {
        // Twelve columns and twelve placeholders. A wallpaper that collides on a unique key
        // replaces the stored row.
        return "INSERT OR REPLACE INTO `Wallpaper` (`uuid`,`imageUrl`,`title`,`upvotes`,`authorName`,`authorUrl`,`postUrl`,`idCategory`,`thumbnailUrl`,`after`,`uuidPreviousWallpaper`,`uuidNextWallpaper`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final f stmt, final Wallpaper value) {
        if (value.uuid == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.uuid);
        }
        if (value.imageUrl == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.imageUrl);
        }
        if (value.title == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.title);
        }
        // upvotes is bound with no null branch, unlike the text fields.
        stmt.f.bindLong(4, value.upvotes);
        if (value.authorName == null) {
          stmt.f.bindNull(5);
        } else {
          stmt.f.bindString(5, value.authorName);
        }
        if (value.authorUrl == null) {
          stmt.f.bindNull(6);
        } else {
          stmt.f.bindString(6, value.authorUrl);
        }
        if (value.postUrl == null) {
          stmt.f.bindNull(7);
        } else {
          stmt.f.bindString(7, value.postUrl);
        }
        if (value.idCategory == null) {
          stmt.f.bindNull(8);
        } else {
          stmt.f.bindString(8, value.idCategory);
        }
        if (value.thumbnailUrl == null) {
          stmt.f.bindNull(9);
        } else {
          stmt.f.bindString(9, value.thumbnailUrl);
        }
        if (value.after == null) {
          stmt.f.bindNull(10);
        } else {
          stmt.f.bindString(10, value.after);
        }
        if (value.uuidPreviousWallpaper == null) {
          stmt.f.bindNull(11);
        } else {
          stmt.f.bindString(11, value.uuidPreviousWallpaper);
        }
        if (value.uuidNextWallpaper == null) {
          stmt.f.bindNull(12);
        } else {
          stmt.f.bindString(12, value.uuidNextWallpaper);
        }
      }
    };
    this.deleteStatement = new m_2(database) {
      @Override
      public String b() {
        // The ? is idCategory and must be bound before running, so only that category's wallpapers
        // are removed. A NULL binding matches no row, since = never matches NULL.
        final String _query = "DELETE FROM wallpaper WHERE idCategory = ?";
        return _query;
      }
    };
  }
}
