/*
 * Builds the Room database on the Robolectric application and checks that each DAO getter returns
 * its generated implementation and that repeated calls return the same DAO object. It then expects
 * opening a writable database to fail with SQLiteException.
 */
package com.d.database.db;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import androidx.room.Room;

import com.d.database.dao.AppDetailDao_Impl;
import com.d.database.dao.CompressedPicDao_Impl;
import com.d.database.dao.NotiRecordDao_Impl;
import com.d.database.dao.NotiWhiteListDao_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressDatabaseTest {

  @Test
  public void buildsReachesItsDaosAndStopsAtTheHiddenSchema() {
    ExpressDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ExpressDatabase.class, "express.db")
        .allowMainThreadQueries().build();
    assertTrue(db.getAppDetailDao() instanceof AppDetailDao_Impl);
    assertTrue(db.getRecordDao() instanceof NotiRecordDao_Impl);
    assertTrue(db.getWhiteListDao() instanceof NotiWhiteListDao_Impl);
    assertTrue(db.getCompressedPicDao() instanceof CompressedPicDao_Impl);
    // The same DAO object comes back on every call, so the database keeps it once created.
    assertSame(db.getAppDetailDao(), db.getAppDetailDao());
    // The tables' CREATE statements are hidden strings (""): opening stops at the first one.
    assertThrows(SQLiteException.class, () -> db.getOpenHelper().getWritableDatabase());
  }
}
