/*
 * Room implementation of NotiRecordDao; it only keeps the database it was built on, because the
 * interface declares no queries.
 */
package com.d.database.dao;

import androidx.room.RoomDatabase;

/** NotiRecordDao as ExpressDatabase_Impl makes it, on its database. */
public final class NotiRecordDao_Impl implements NotiRecordDao {
  private final RoomDatabase __db;

  public NotiRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
