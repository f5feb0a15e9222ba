/*
 * Room implementation of AppDetailDao; it only keeps the database it was built on, because the
 * interface declares no queries.
 */
package com.d.database.dao;

import androidx.room.RoomDatabase;

/** AppDetailDao as ExpressDatabase_Impl makes it, on its database. */
public final class AppDetailDao_Impl implements AppDetailDao {
  private final RoomDatabase __db;

  public AppDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
