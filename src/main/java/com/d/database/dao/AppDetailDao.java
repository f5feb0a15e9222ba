package com.d.database.dao;

import androidx.room.Dao;

/** Room access to the AppDetail table; the app calls none of its queries yet. */
@Dao
public interface AppDetailDao {
}
