package com.d.database.dao;

import androidx.room.Dao;

/** Room access to the NotiRecord table; the app calls none of its queries yet. */
@Dao
public interface NotiRecordDao {
}
