package com.dalrevio.ready2wall.database;

import android.content.Context;

import app.data.dao.AppPromotionDao;
import app.data.dao.CategoryDao;
import app.data.dao.OtherAppsDao;
import app.data.dao.OtherAppsDaoImpl;
import app.data.local.dao.SortingDao;
import app.data.local.dao.SortingTimeDao;
import app.data.local.dao.WallpaperDao;
import app.data.dao.WallpaperDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import k.v.f;
import k.v.h;
import k.v.i_2;
import k.v.p.d_2;

/**
 * Schema, open hooks and lazily built DAOs for this database. The table definitions appear three
 * times, in the CREATE statements, in the expected schema in g and in the hash string, and all
 * three must change together.
 */
public final class Ready2WallDatabase_Impl extends Ready2WallDatabase {
  /**
   * The name says subreddit but the field holds the WallpaperDao. Fields read by the
   * double-checked getters must be volatile so that another thread never sees a half-built DAO.
   */
  public volatile WallpaperDao subredditDao;

  public volatile CategoryDao categoryDao;

  public volatile SortingDao sortingDao;

  public volatile SortingTimeDao sortingTimeDao;

  public volatile AppPromotionDao appPromotionDao;

  /**
   * Holds the OtherAppsDao despite its name; getPostDao returns it.
   */
  public volatile OtherAppsDao postDao;

  @Override
  public k.x.a.c f(k.v.a configuration) {
    final i_2 _openHelper = new i_2(configuration, new i_2.a(20) {
      // Creates every table and stores the schema identity hash.
      @Override
      public void a(k.x.a.b db) {
        k.x.a.f.a frameworkDb = (k.x.a.f.a) db;
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `Wallpaper` (`uuid` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `upvotes` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorUrl` TEXT NOT NULL, `postUrl` TEXT NOT NULL, `idCategory` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `after` TEXT NOT NULL, `uuidPreviousWallpaper` TEXT, `uuidNextWallpaper` TEXT, PRIMARY KEY(`uuid`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `backgroundUrl` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `Sorting` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `hasSortingTime` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `SortingTime` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `AppPromotion` (`appName` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `appPackageName` TEXT NOT NULL, `imageLink` TEXT NOT NULL, `downloadButton` TEXT NOT NULL, `shareButton` TEXT NOT NULL, `noThanksButton` TEXT NOT NULL, PRIMARY KEY(`appPackageName`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `OtherAppsCategory` (`categoryName` TEXT NOT NULL, PRIMARY KEY(`categoryName`))");
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `OtherApp` (`appName` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `imageLink` TEXT NOT NULL, PRIMARY KEY(`appName`), FOREIGN KEY(`categoryName`) REFERENCES `OtherAppsCategory`(`categoryName`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A single row with id 42 holds the identity hash. INSERT OR REPLACE keeps it at one row
        // when creation runs again.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed to the helper below; the two strings are
        // kept as exact copies.
        frameworkDb.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61418697a7e97427b4a3c6b4abb45b02')");
      }

      // Drops every table; each registered callback must be non-null.
      @Override
      public void b(k.x.a.b db) {
        k.x.a.f.a frameworkDb = (k.x.a.f.a) db;
        // room_master_table is not dropped, so the stored hash outlives the data tables.
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `Wallpaper`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `Category`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `Sorting`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `SortingTime`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `AppPromotion`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `OtherAppsCategory`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `OtherApp`");
        List<h.b> callbacks = Ready2WallDatabase_Impl.this.h_3;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            if (callbacks.get(_i) == null) {
              // throw null raises a NullPointerException, so one null entry in the list aborts
              // this step.
              throw null;
            }
          }
        }
      }

      // Runs after creation; each registered callback must be non-null.
      @Override
      public void c(k.x.a.b db) {
        List<h.b> callbacks = Ready2WallDatabase_Impl.this.h_3;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            if (callbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      // Runs on open: keeps the database, enables foreign keys and notifies the callbacks.
      @Override
      public void d(k.x.a.b db) {
        Ready2WallDatabase_Impl.this.a_5 = db;
        ((k.x.a.f.a) db).f.execSQL("PRAGMA foreign_keys = ON");
        Ready2WallDatabase_Impl.this.i(db);
        List<h.b> callbacks = Ready2WallDatabase_Impl.this.h_3;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            // Entries are called in list order. A null entry throws here, because this loop does
            // not check for null.
            callbacks.get(_i).a(db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void f(k.x.a.b db) {
        k.v.p.b.a(db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      public i_2.b g(k.x.a.b db) {
        // Capacity 12 equals the column count. In each entry, true marks a NOT NULL column and the
        // fourth value is 1 only for the PRIMARY KEY column. For example, uuid is (true, 1), and
        // uuidPreviousWallpaper, which may be null, is (false, 0).
        final HashMap<String, k.v.p.d_2.a> _columnsWallpaper = new HashMap<String, d_2.a>(12);
        _columnsWallpaper.put("uuid", new k.v.p.d_2.a("uuid", "TEXT", true, 1, null, 1));
        _columnsWallpaper.put("imageUrl", new k.v.p.d_2.a("imageUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("title", new k.v.p.d_2.a("title", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("upvotes", new k.v.p.d_2.a("upvotes", "INTEGER", true, 0, null, 1));
        _columnsWallpaper.put("authorName", new k.v.p.d_2.a("authorName", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("authorUrl", new k.v.p.d_2.a("authorUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("postUrl", new k.v.p.d_2.a("postUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("idCategory", new k.v.p.d_2.a("idCategory", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("thumbnailUrl", new k.v.p.d_2.a("thumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("after", new k.v.p.d_2.a("after", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("uuidPreviousWallpaper", new k.v.p.d_2.a("uuidPreviousWallpaper", "TEXT", false, 0, null, 1));
        _columnsWallpaper.put("uuidNextWallpaper", new k.v.p.d_2.a("uuidNextWallpaper", "TEXT", false, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysWallpaper = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesWallpaper = new HashSet<d_2.d_3>(0);
        final d_2 _infoWallpaper = new d_2("Wallpaper", _columnsWallpaper, _foreignKeysWallpaper, _indicesWallpaper);
        final d_2 _existingWallpaper = d_2.a(db, "Wallpaper");
        // The first table that differs ends the check. Later tables are not compared, so the
        // message reports only one mismatch.
        if (! _infoWallpaper.equals(_existingWallpaper)) {
          return new i_2.b(false, "Wallpaper(com.dalrevio.ready2wall.model.bl.Wallpaper).\n"
                  + " Expected:\n" + _infoWallpaper + "\n"
                  + " Found:\n" + _existingWallpaper);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsCategory = new HashMap<String, d_2.a>(5);
        _columnsCategory.put("id", new k.v.p.d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsCategory.put("title", new k.v.p.d_2.a("title", "TEXT", true, 0, null, 1));
        _columnsCategory.put("description", new k.v.p.d_2.a("description", "TEXT", true, 0, null, 1));
        _columnsCategory.put("backgroundUrl", new k.v.p.d_2.a("backgroundUrl", "TEXT", true, 0, null, 1));
        _columnsCategory.put("selected", new k.v.p.d_2.a("selected", "INTEGER", true, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysCategory = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesCategory = new HashSet<d_2.d_3>(0);
        final d_2 _infoCategory = new d_2("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final d_2 _existingCategory = d_2.a(db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new i_2.b(false, "Category(com.dalrevio.ready2wall.model.bl.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsSorting = new HashMap<String, d_2.a>(4);
        _columnsSorting.put("id", new k.v.p.d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsSorting.put("title", new k.v.p.d_2.a("title", "TEXT", true, 0, null, 1));
        _columnsSorting.put("hasSortingTime", new k.v.p.d_2.a("hasSortingTime", "INTEGER", true, 0, null, 1));
        _columnsSorting.put("selected", new k.v.p.d_2.a("selected", "INTEGER", true, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysSorting = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesSorting = new HashSet<d_2.d_3>(0);
        final d_2 _infoSorting = new d_2("Sorting", _columnsSorting, _foreignKeysSorting, _indicesSorting);
        final d_2 _existingSorting = d_2.a(db, "Sorting");
        if (! _infoSorting.equals(_existingSorting)) {
          return new i_2.b(false, "Sorting(com.dalrevio.ready2wall.model.bl.Sorting).\n"
                  + " Expected:\n" + _infoSorting + "\n"
                  + " Found:\n" + _existingSorting);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsSortingTime = new HashMap<String, d_2.a>(3);
        _columnsSortingTime.put("id", new k.v.p.d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsSortingTime.put("title", new k.v.p.d_2.a("title", "TEXT", true, 0, null, 1));
        _columnsSortingTime.put("selected", new k.v.p.d_2.a("selected", "INTEGER", true, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysSortingTime = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesSortingTime = new HashSet<d_2.d_3>(0);
        final d_2 _infoSortingTime = new d_2("SortingTime", _columnsSortingTime, _foreignKeysSortingTime, _indicesSortingTime);
        final d_2 _existingSortingTime = d_2.a(db, "SortingTime");
        if (! _infoSortingTime.equals(_existingSortingTime)) {
          return new i_2.b(false, "SortingTime(com.dalrevio.ready2wall.model.bl.SortingTime).\n"
                  + " Expected:\n" + _infoSortingTime + "\n"
                  + " Found:\n" + _existingSortingTime);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsAppPromotion = new HashMap<String, d_2.a>(7);
        // appName comes first but is not the key. appPackageName carries the 1, matching PRIMARY
        // KEY(`appPackageName`); map order has no effect.
        _columnsAppPromotion.put("appName", new k.v.p.d_2.a("appName", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("appDescription", new k.v.p.d_2.a("appDescription", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("appPackageName", new k.v.p.d_2.a("appPackageName", "TEXT", true, 1, null, 1));
        _columnsAppPromotion.put("imageLink", new k.v.p.d_2.a("imageLink", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("downloadButton", new k.v.p.d_2.a("downloadButton", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("shareButton", new k.v.p.d_2.a("shareButton", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("noThanksButton", new k.v.p.d_2.a("noThanksButton", "TEXT", true, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysAppPromotion = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesAppPromotion = new HashSet<d_2.d_3>(0);
        final d_2 _infoAppPromotion = new d_2("AppPromotion", _columnsAppPromotion, _foreignKeysAppPromotion, _indicesAppPromotion);
        final d_2 _existingAppPromotion = d_2.a(db, "AppPromotion");
        if (! _infoAppPromotion.equals(_existingAppPromotion)) {
          return new i_2.b(false, "AppPromotion(com.dalrevio.ready2wall.model.bl.AppPromotion).\n"
                  + " Expected:\n" + _infoAppPromotion + "\n"
                  + " Found:\n" + _existingAppPromotion);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsOtherAppsCategory = new HashMap<String, d_2.a>(1);
        _columnsOtherAppsCategory.put("categoryName", new k.v.p.d_2.a("categoryName", "TEXT", true, 1, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysOtherAppsCategory = new HashSet<d_2.b>(0);
        final HashSet<k.v.p.d_2.d_3> _indicesOtherAppsCategory = new HashSet<d_2.d_3>(0);
        final d_2 _infoOtherAppsCategory = new d_2("OtherAppsCategory", _columnsOtherAppsCategory, _foreignKeysOtherAppsCategory, _indicesOtherAppsCategory);
        final d_2 _existingOtherAppsCategory = d_2.a(db, "OtherAppsCategory");
        if (! _infoOtherAppsCategory.equals(_existingOtherAppsCategory)) {
          return new i_2.b(false, "OtherAppsCategory(com.dalrevio.ready2wall.model.bl.OtherAppsCategory).\n"
                  + " Expected:\n" + _infoOtherAppsCategory + "\n"
                  + " Found:\n" + _existingOtherAppsCategory);
        }
        final HashMap<String, k.v.p.d_2.a> _columnsOtherApp = new HashMap<String, d_2.a>(5);
        _columnsOtherApp.put("appName", new k.v.p.d_2.a("appName", "TEXT", true, 1, null, 1));
        _columnsOtherApp.put("categoryName", new k.v.p.d_2.a("categoryName", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("appDescription", new k.v.p.d_2.a("appDescription", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("link", new k.v.p.d_2.a("link", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("imageLink", new k.v.p.d_2.a("imageLink", "TEXT", true, 0, null, 1));
        final HashSet<k.v.p.d_2.b> _foreignKeysOtherApp = new HashSet<d_2.b>(1);
        // The delete action comes before the update action here. CASCADE and NO ACTION must match
        // ON DELETE CASCADE and ON UPDATE NO ACTION in the CREATE statement, or validation fails.
        _foreignKeysOtherApp.add(new k.v.p.d_2.b("OtherAppsCategory", "CASCADE", "NO ACTION",Arrays.asList("categoryName"),Arrays.asList("categoryName")));
        final HashSet<k.v.p.d_2.d_3> _indicesOtherApp = new HashSet<d_2.d_3>(0);
        final d_2 _infoOtherApp = new d_2("OtherApp", _columnsOtherApp, _foreignKeysOtherApp, _indicesOtherApp);
        final d_2 _existingOtherApp = d_2.a(db, "OtherApp");
        if (! _infoOtherApp.equals(_existingOtherApp)) {
          return new i_2.b(false, "OtherApp(com.dalrevio.ready2wall.model.bl.OtherApp).\n"
                  + " Expected:\n" + _infoOtherApp + "\n"
                  + " Found:\n" + _existingOtherApp);
        }
        // Reached only when all seven tables match their expected form.
        return new i_2.b(true, null);
      }

      // Runs after a migration; nothing to do.
      @Override
      public void e(k.x.a.b db) {}
    }, "61418697a7e97427b4a3c6b4abb45b02", "1b4170b12a108e8e2d22012d3b66c7ee");
    // The helper is built before this check, so a null context still fails, but only after that
    // work is done.
    Context context = configuration.b;
    String name = configuration.c;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final k.x.a.c.b _sqliteConfig = new k.x.a.c.b(context, name, _openHelper);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public f e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All seven table names must be listed, and a table left out is not passed here. Both maps are
    // empty because the schema declares no views.
    return new f(this, _shadowTablesMap, _viewTables, "Wallpaper","Category","Sorting","SortingTime","AppPromotion","OtherAppsCategory","OtherApp");
  }

  @Override
  public OtherAppsDao getPostDao() {
    // Double-checked locking: the unsynchronized read covers the common case, and the second check
    // under the lock keeps two threads from each building a DAO.
    if (postDao != null) {
      return postDao;
    } else {
      // Locks on this instance and shares the lock with any other synchronized(this) code in the
      // class.
      synchronized(this) {
        if(postDao == null) {
          postDao = new OtherAppsDaoImpl(this);
        }
        return postDao;
      }
    }
  }

  @Override
  public WallpaperDao getSubredditDao() {
    if (subredditDao != null) {
      return subredditDao;
    } else {
      synchronized(this) {
        if(subredditDao == null) {
          subredditDao = new WallpaperDaoImpl(this);
        }
        return subredditDao;
      }
    }
  }
}
