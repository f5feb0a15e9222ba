/*
 * Wires a Room database with four tables to SQLite and hands out one DAO per table.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks the tables at
 * schema version 5, then asks the configured factory for the SQLite helper. The invalidation
 * tracker, clearAllTables and the DAOs all act on the same four tables. Each DAO is built lazily
 * on first request and kept for the life of this database object.
 */
package com.d.database.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.d.database.dao.AppDetailDao;
import com.d.database.dao.AppDetailDao_Impl;
import com.d.database.dao.CompressedPicDao;
import com.d.database.dao.CompressedPicDao_Impl;
import com.d.database.dao.NotiRecordDao;
import com.d.database.dao.NotiRecordDao_Impl;
import com.d.database.dao.NotiWhiteListDao;
import com.d.database.dao.NotiWhiteListDao_Impl;
import com.vallelia.cleaner.StringDecryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room calls createOpenHelper and createInvalidationTracker while the database is being built, so
 * both must work before any DAO getter is used.
 */
public final class ExpressDatabase_Impl extends ExpressDatabase {
  /**
   * The four DAO fields are volatile so that the unlocked null check in each getter sees a fully
   * built DAO published by another thread.
   */
  private volatile AppDetailDao _appDetailDao;

  private volatile NotiRecordDao _notiRecordDao;

  private volatile NotiWhiteListDao _notiWhiteListDao;

  private volatile CompressedPicDao _compressedPicDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 5; the two strings passed after it are handed to
    // RoomOpenHelper along with the configuration, which it uses to judge whether the file on disk
    // matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Room runs these six statements in order when the database file is first created; an
        // added entity needs its statement here as well as in the validation below.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Four statements here against six in createAllTables; Room calls this when it falls back
        // to wiping the database instead of migrating it.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        // Registered callbacks hear about the destructive migration only after the drop statements
        // have run, so they see the emptied database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added on the builder, hence the guard
        // before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, because the tracker and later
        // queries go through this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration so that stale triggers do not fire while tables are being
        // altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table with what TableInfo.read finds in the file and stops at the
      // first mismatch; a false result makes Room reject the schema instead of opening it.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppDetailInfo = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, not-null flag, primary-key position (0 means not in the
        // key, 1 means first key column), default value and origin; this column is the not-null
        // primary key.
        _columnsAppDetailInfo.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetailInfo.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetailInfo.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetailInfo.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetailInfo.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean a table that has any foreign key or index on disk
        // fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDetailInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDetailInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDetailInfo = new TableInfo(StringDecryptor.decrypt(""), _columnsAppDetailInfo, _foreignKeysAppDetailInfo, _indicesAppDetailInfo);
        // TableInfo.read builds the same structure from the live database, so equals compares
        // columns, keys and indices together.
        final TableInfo _existingAppDetailInfo = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoAppDetailInfo.equals(_existingAppDetailInfo)) {
          // The failure message joins the expected and the found table descriptions so both can be
          // compared in the log.
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + _infoAppDetailInfo + StringDecryptor.decrypt("") + _existingAppDetailInfo);
        }
        // Four columns here; the key column is the second entry, not the first, and two of the
        // four may hold null.
        final HashMap<String, TableInfo.Column> _columnsNotiRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsNotiRecord.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiRecord.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiRecord.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiRecord.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotiRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotiRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotiRecord = new TableInfo(StringDecryptor.decrypt(""), _columnsNotiRecord, _foreignKeysNotiRecord, _indicesNotiRecord);
        final TableInfo _existingNotiRecord = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoNotiRecord.equals(_existingNotiRecord)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + _infoNotiRecord + StringDecryptor.decrypt("") + _existingNotiRecord);
        }
        // Six columns, with the key column first and four of the six marked not-null.
        final HashMap<String, TableInfo.Column> _columnsNotiWhiteList = new HashMap<String, TableInfo.Column>(6);
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotiWhiteList.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotiWhiteList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotiWhiteList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotiWhiteList = new TableInfo(StringDecryptor.decrypt(""), _columnsNotiWhiteList, _foreignKeysNotiWhiteList, _indicesNotiWhiteList);
        final TableInfo _existingNotiWhiteList = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoNotiWhiteList.equals(_existingNotiWhiteList)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + _infoNotiWhiteList + StringDecryptor.decrypt("") + _existingNotiWhiteList);
        }
        // Seven columns, all but the second marked not-null, with the key column first.
        final HashMap<String, TableInfo.Column> _columnsCompressedPic = new HashMap<String, TableInfo.Column>(7);
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompressedPic.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompressedPic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompressedPic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompressedPic = new TableInfo(StringDecryptor.decrypt(""), _columnsCompressedPic, _foreignKeysCompressedPic, _indicesCompressedPic);
        final TableInfo _existingCompressedPic = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoCompressedPic.equals(_existingCompressedPic)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + _infoCompressedPic + StringDecryptor.decrypt("") + _existingCompressedPic);
        }
        // Reached only when all four tables matched; the null message goes with success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    // Only the context, file name and callback are passed on; the factory chosen on the builder
    // decides the concrete SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps mean the tracker watches only the four tables named below
    // directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }

  /**
   * Empties every table in one transaction so either all rows go or none do.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since this does blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecryptor.decrypt(""));
      _db.execSQL(StringDecryptor.decrypt(""));
      _db.execSQL(StringDecryptor.decrypt(""));
      _db.execSQL(StringDecryptor.decrypt(""));
      // Marked successful only after all four statements pass; if one throws, endTransaction in
      // finally rolls back the earlier ones.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This query and the statement below run in finally, so they run after a rollback too,
      // before any exception propagates.
      _db.query(StringDecryptor.decrypt("")).close();
      // When clearAllTables was called inside a caller's open transaction, inTransaction is still
      // true and the statement is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecryptor.decrypt(""));
      }
    }
  }

  /**
   * Double-checked lazy creation: the common path reads the volatile field without locking, and
   * the lock is taken only while the DAO is still null.
   */
  @Override
  public AppDetailDao getAppDetailDao() {
    if (_appDetailDao != null) {
      return _appDetailDao;
    } else {
      // All four getters lock on this same object, so creating one DAO briefly blocks first-time
      // creation of the others.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and acquiring the lock.
        if(_appDetailDao == null) {
          // The DAO is given this database, so its queries use the same open helper, transactions
          // and invalidation tracker.
          _appDetailDao = new AppDetailDao_Impl(this);
        }
        return _appDetailDao;
      }
    }
  }

  /**
   * Same lazy pattern as getAppDetailDao, guarding the NotiRecordDao instance.
   */
  @Override
  public NotiRecordDao getRecordDao() {
    if (_notiRecordDao != null) {
      return _notiRecordDao;
    } else {
      synchronized(this) {
        if(_notiRecordDao == null) {
          _notiRecordDao = new NotiRecordDao_Impl(this);
        }
        return _notiRecordDao;
      }
    }
  }

  /**
   * Same lazy pattern, guarding the NotiWhiteListDao instance.
   */
  @Override
  public NotiWhiteListDao getWhiteListDao() {
    if (_notiWhiteListDao != null) {
      return _notiWhiteListDao;
    } else {
      synchronized(this) {
        if(_notiWhiteListDao == null) {
          _notiWhiteListDao = new NotiWhiteListDao_Impl(this);
        }
        return _notiWhiteListDao;
      }
    }
  }

  /**
   * Same lazy pattern, guarding the CompressedPicDao instance.
   */
  @Override
  public CompressedPicDao getCompressedPicDao() {
    if (_compressedPicDao != null) {
      return _compressedPicDao;
    } else {
      synchronized(this) {
        if(_compressedPicDao == null) {
          _compressedPicDao = new CompressedPicDao_Impl(this);
        }
        return _compressedPicDao;
      }
    }
  }
}
