/*
 * Room implementation of CompressedPicDao; it only keeps the database it was built on, because the
 * interface declares no queries.
 */
package com.d.database.dao;

import androidx.room.RoomDatabase;

/** CompressedPicDao as ExpressDatabase_Impl makes it, on its database. */
public final class CompressedPicDao_Impl implements CompressedPicDao {
  private final RoomDatabase __db;

  public CompressedPicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
