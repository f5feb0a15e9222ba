/*
 * Room implementation of NotiWhiteListDao; it only keeps the database it was built on, because the
 * interface declares no queries.
 */
package com.d.database.dao;

import androidx.room.RoomDatabase;

/** NotiWhiteListDao as ExpressDatabase_Impl makes it, on its database. */
public final class NotiWhiteListDao_Impl implements NotiWhiteListDao {
  private final RoomDatabase __db;

  public NotiWhiteListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
