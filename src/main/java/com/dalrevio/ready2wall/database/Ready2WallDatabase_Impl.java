/*
 * Concrete Room database that defines the SQLite schema for seven tables, checks that schema
 * against the file on open, empties it on demand and hands out DAO implementations.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in the SQLite helper built by the
 * configured factory, so create, migrate and open events from that helper run the delegate's
 * methods. On each open the delegate stores the database handle, turns on foreign keys and starts
 * the invalidation tracker, whose table list must name the same seven tables the delegate creates.
 * getPostDao and getSubredditDao each build one DAO lazily, with double-checked locking on
 * volatile fields.
 */
package com.dalrevio.ready2wall.database;

import android.content.Context;

import app.data.dao.AppPromotionDao;
import app.data.dao.CategoryDao;
import app.data.dao.OtherAppsDao;
import app.data.dao.OtherAppsDaoImpl;
import app.data.dao.SortingDao;
import app.data.dao.SortingTimeDao;
import app.data.dao.WallpaperDao;
import app.data.dao.WallpaperDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Extends the abstract Ready2WallDatabase; the Room base class supplies mCallbacks, mDatabase and
 * the transaction helpers used below.
 */
public final class Ready2WallDatabase_Impl extends Ready2WallDatabase {
  /**
   * Filled on first call to getSubredditDao; volatile so a thread that reads it outside the lock
   * sees a fully built WallpaperDaoImpl or null, never a half-published one.
   */
  public volatile WallpaperDao subredditDao;

  public volatile CategoryDao categoryDao;

  public volatile SortingDao sortingDao;

  public volatile SortingTimeDao sortingTimeDao;

  public volatile AppPromotionDao appPromotionDao;

  public volatile OtherAppsDao postDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The integer given to the delegate is the schema version handed to Room, and the two strings
    // after the delegate are the identity hash and the legacy hash Room compares with the one
    // stored in room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      // Creates every table and stores the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase frameworkDb = db;
        // uuidPreviousWallpaper and uuidNextWallpaper are the only nullable columns here, which is
        // why their validation entries below pass false for notNull; any change to this SQL must
        // be mirrored in onValidateSchema or validation fails on the next open.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Wallpaper` (`uuid` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `upvotes` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorUrl` TEXT NOT NULL, `postUrl` TEXT NOT NULL, `idCategory` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `after` TEXT NOT NULL, `uuidPreviousWallpaper` TEXT, `uuidNextWallpaper` TEXT, PRIMARY KEY(`uuid`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `backgroundUrl` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Sorting` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `hasSortingTime` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `SortingTime` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `AppPromotion` (`appName` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `appPackageName` TEXT NOT NULL, `imageLink` TEXT NOT NULL, `downloadButton` TEXT NOT NULL, `shareButton` TEXT NOT NULL, `noThanksButton` TEXT NOT NULL, PRIMARY KEY(`appPackageName`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `OtherAppsCategory` (`categoryName` TEXT NOT NULL, PRIMARY KEY(`categoryName`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `OtherApp` (`appName` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `imageLink` TEXT NOT NULL, PRIMARY KEY(`appName`), FOREIGN KEY(`categoryName`) REFERENCES `OtherAppsCategory`(`categoryName`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds a single row under a fixed id, so INSERT OR REPLACE overwrites the stored hash
        // instead of adding rows; the stored value equals the identity hash passed to
        // RoomOpenHelper, which is how Room tells a matching schema from a changed one.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61418697a7e97427b4a3c6b4abb45b02')");
      }

      // Drops every table; each registered callback must be non-null.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase frameworkDb = db;
        // The parent OtherAppsCategory is dropped before OtherApp; its implicit row deletion
        // cascades to the child table rather than leaving dangling references.
        frameworkDb.execSQL("DROP TABLE IF EXISTS `Wallpaper`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `Category`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `Sorting`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `SortingTime`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `AppPromotion`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `OtherAppsCategory`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `OtherApp`");
        // Callbacks are told of the destructive migration only after every table is gone, so they
        // see the empty schema that createAllTables will rebuild.
        List<RoomDatabase.Callback> callbacks = Ready2WallDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            if (callbacks.get(_i) == null) {
              throw null;
            }
            callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after creation; each registered callback must be non-null.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = Ready2WallDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            if (callbacks.get(_i) == null) {
              throw null;
            }
            callbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on open: keeps the database, enables foreign keys and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before anything else so base-class code reached from the tracker
        // setup and the callbacks can use mDatabase.
        Ready2WallDatabase_Impl.this.mDatabase = db;
        // Enforcement is per connection, so it is switched on at every open; without it the ON
        // DELETE CASCADE on OtherApp would be ignored.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking state on this connection for the tables listed in
        // createInvalidationTracker.
        Ready2WallDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<RoomDatabase.Callback> callbacks = Ready2WallDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's helper removes full-text-search sync triggers before migration steps alter
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes name, type, notNull, position in the primary key, default value and an
        // origin flag; uuid gets position 1 as the sole key column and every other column 0.
        final HashMap<String, TableInfo.Column> _columnsWallpaper = new HashMap<String, TableInfo.Column>(12);
        _columnsWallpaper.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsWallpaper.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("upvotes", new TableInfo.Column("upvotes", "INTEGER", true, 0, null, 1));
        _columnsWallpaper.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("authorUrl", new TableInfo.Column("authorUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("postUrl", new TableInfo.Column("postUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("idCategory", new TableInfo.Column("idCategory", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("after", new TableInfo.Column("after", "TEXT", true, 0, null, 1));
        _columnsWallpaper.put("uuidPreviousWallpaper", new TableInfo.Column("uuidPreviousWallpaper", "TEXT", false, 0, null, 1));
        _columnsWallpaper.put("uuidNextWallpaper", new TableInfo.Column("uuidNextWallpaper", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallpaper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallpaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallpaper = new TableInfo("Wallpaper", _columnsWallpaper, _foreignKeysWallpaper, _indicesWallpaper);
        // TableInfo.read builds the same description from the live database, and equals compares
        // name, columns, foreign keys and indices, so a missing column, a changed type or a lost
        // NOT NULL all count as a mismatch.
        final TableInfo _existingWallpaper = TableInfo.read(db, "Wallpaper");
        // The first mismatching table returns at once with expected and found descriptions side by
        // side; tables after it are not checked, and RoomOpenHelper reports the false result as an
        // error.
        if (! _infoWallpaper.equals(_existingWallpaper)) {
          return new RoomOpenHelper.ValidationResult(false, "Wallpaper(com.dalrevio.ready2wall.model.bl.Wallpaper).\n"
                  + " Expected:\n" + _infoWallpaper + "\n"
                  + " Found:\n" + _existingWallpaper);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsCategory.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", true, 0, null, 1));
        _columnsCategory.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.dalrevio.ready2wall.model.bl.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsSorting = new HashMap<String, TableInfo.Column>(4);
        _columnsSorting.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSorting.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSorting.put("hasSortingTime", new TableInfo.Column("hasSortingTime", "INTEGER", true, 0, null, 1));
        _columnsSorting.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSorting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSorting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSorting = new TableInfo("Sorting", _columnsSorting, _foreignKeysSorting, _indicesSorting);
        final TableInfo _existingSorting = TableInfo.read(db, "Sorting");
        if (! _infoSorting.equals(_existingSorting)) {
          return new RoomOpenHelper.ValidationResult(false, "Sorting(com.dalrevio.ready2wall.model.bl.Sorting).\n"
                  + " Expected:\n" + _infoSorting + "\n"
                  + " Found:\n" + _existingSorting);
        }
        final HashMap<String, TableInfo.Column> _columnsSortingTime = new HashMap<String, TableInfo.Column>(3);
        _columnsSortingTime.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSortingTime.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSortingTime.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSortingTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSortingTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSortingTime = new TableInfo("SortingTime", _columnsSortingTime, _foreignKeysSortingTime, _indicesSortingTime);
        final TableInfo _existingSortingTime = TableInfo.read(db, "SortingTime");
        if (! _infoSortingTime.equals(_existingSortingTime)) {
          return new RoomOpenHelper.ValidationResult(false, "SortingTime(com.dalrevio.ready2wall.model.bl.SortingTime).\n"
                  + " Expected:\n" + _infoSortingTime + "\n"
                  + " Found:\n" + _existingSortingTime);
        }
        final HashMap<String, TableInfo.Column> _columnsAppPromotion = new HashMap<String, TableInfo.Column>(7);
        _columnsAppPromotion.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, 1));
        // The key here is appPackageName, not appName, matching PRIMARY KEY(`appPackageName`) in
        // the create statement.
        _columnsAppPromotion.put("appPackageName", new TableInfo.Column("appPackageName", "TEXT", true, 1, null, 1));
        _columnsAppPromotion.put("imageLink", new TableInfo.Column("imageLink", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("downloadButton", new TableInfo.Column("downloadButton", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("shareButton", new TableInfo.Column("shareButton", "TEXT", true, 0, null, 1));
        _columnsAppPromotion.put("noThanksButton", new TableInfo.Column("noThanksButton", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppPromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppPromotion = new TableInfo("AppPromotion", _columnsAppPromotion, _foreignKeysAppPromotion, _indicesAppPromotion);
        final TableInfo _existingAppPromotion = TableInfo.read(db, "AppPromotion");
        if (! _infoAppPromotion.equals(_existingAppPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "AppPromotion(com.dalrevio.ready2wall.model.bl.AppPromotion).\n"
                  + " Expected:\n" + _infoAppPromotion + "\n"
                  + " Found:\n" + _existingAppPromotion);
        }
        final HashMap<String, TableInfo.Column> _columnsOtherAppsCategory = new HashMap<String, TableInfo.Column>(1);
        _columnsOtherAppsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherAppsCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherAppsCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherAppsCategory = new TableInfo("OtherAppsCategory", _columnsOtherAppsCategory, _foreignKeysOtherAppsCategory, _indicesOtherAppsCategory);
        final TableInfo _existingOtherAppsCategory = TableInfo.read(db, "OtherAppsCategory");
        if (! _infoOtherAppsCategory.equals(_existingOtherAppsCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "OtherAppsCategory(com.dalrevio.ready2wall.model.bl.OtherAppsCategory).\n"
                  + " Expected:\n" + _infoOtherAppsCategory + "\n"
                  + " Found:\n" + _existingOtherAppsCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsOtherApp = new HashMap<String, TableInfo.Column>(5);
        _columnsOtherApp.put("appName", new TableInfo.Column("appName", "TEXT", true, 1, null, 1));
        _columnsOtherApp.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsOtherApp.put("imageLink", new TableInfo.Column("imageLink", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherApp = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments run referenced table, on-delete action, on-update action, local columns,
        // referenced columns, so CASCADE and NO ACTION line up with ON DELETE CASCADE ON UPDATE NO
        // ACTION in the SQL.
        _foreignKeysOtherApp.add(new TableInfo.ForeignKey("OtherAppsCategory", "CASCADE", "NO ACTION",Arrays.asList("categoryName"),Arrays.asList("categoryName")));
        final HashSet<TableInfo.Index> _indicesOtherApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherApp = new TableInfo("OtherApp", _columnsOtherApp, _foreignKeysOtherApp, _indicesOtherApp);
        final TableInfo _existingOtherApp = TableInfo.read(db, "OtherApp");
        if (! _infoOtherApp.equals(_existingOtherApp)) {
          return new RoomOpenHelper.ValidationResult(false, "OtherApp(com.dalrevio.ready2wall.model.bl.OtherApp).\n"
                  + " Expected:\n" + _infoOtherApp + "\n"
                  + " Found:\n" + _existingOtherApp);
        }
        // Reached only when all seven tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after a migration; nothing to do.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {}
    }, "61418697a7e97427b4a3c6b4abb45b02", "1b4170b12a108e8e2d22012d3b66c7ee");
    Context context = configuration.context;
    String name = configuration.name;
    // The builder on the next line needs a context, so a configuration without one is rejected
    // here before any helper is built.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openHelper).build();
    // The RoomOpenHelper is installed as the helper's callback, which is how create, upgrade and
    // open events reach the delegate defined above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no full-text-search shadow tables and no views need mapping onto base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly, or writes to a missing one would not
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Wallpaper","Category","Sorting","SortingTime","AppPromotion","OtherAppsCategory","OtherApp");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and running VACUUM block the calling thread, so Room refuses this on the
    // main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so deleting OtherAppsCategory before OtherApp
      // cannot fail part way; the cascade also removes the apps before their own DELETE runs.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Wallpaper`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Sorting`");
      _db.execSQL("DELETE FROM `SortingTime`");
      _db.execSQL("DELETE FROM `AppPromotion`");
      _db.execSQL("DELETE FROM `OtherAppsCategory`");
      _db.execSQL("DELETE FROM `OtherApp`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so an exception in any DELETE rolls the whole clear back instead of
      // leaving some tables emptied.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the space is reclaimed only when no outer
      // transaction opened by the caller is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OtherAppsDao getPostDao() {
    // Double-checked locking: the unlocked check is the fast path once built, and the second check
    // inside the lock stops two racing threads from each creating an OtherAppsDaoImpl.
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        if(postDao == null) {
          postDao = new OtherAppsDaoImpl(this);
        }
        return postDao;
      }
    }
  }

  /**
   * Same lazy pattern as getPostDao, guarded by the same lock, producing at most one
   * WallpaperDaoImpl per database instance.
   */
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
