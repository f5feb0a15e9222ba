/*
 * Room database declaration over four entity tables. Its generated implementation hands out one
 * DAO per table through the abstract getters. exportSchema is false, so no schema file is written.
 * Any change to an entity needs the version raised from 5, along with a migration path for
 * databases that are already installed.
 */
package com.d.database.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.d.database.dao.AppDetailDao;
import com.d.database.dao.CompressedPicDao;
import com.d.database.dao.NotiRecordDao;
import com.d.database.dao.NotiWhiteListDao;
import com.d.database.entity.AppDetail;
import com.d.database.entity.CompressedPic;
import com.d.database.entity.NotificationRecord;
import com.d.database.entity.NotificationWhiteList;

/** The app's database: installed apps, notification records and whitelist, compressed pictures. */
@Database(entities = {AppDetail.class, NotificationRecord.class, NotificationWhiteList.class, CompressedPic.class},
    version = 5, exportSchema = false)
public abstract class ExpressDatabase extends RoomDatabase {

  public abstract AppDetailDao getAppDetailDao();

  public abstract NotiRecordDao getRecordDao();

  public abstract NotiWhiteListDao getWhiteListDao();

  public abstract CompressedPicDao getCompressedPicDao();
}
