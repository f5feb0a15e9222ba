package com.d.database.dao;

import androidx.room.Dao;

/** Room access to the NotiWhiteList table; the app calls none of its queries yet. */
@Dao
public interface NotiWhiteListDao {
}
