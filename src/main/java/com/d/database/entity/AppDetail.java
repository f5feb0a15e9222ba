/*
 * Describes one installed app as a Room row in app_list keyed by package name, with size, install,
 * update and last-use times and a system flag, plus check, doppelganger and type flags held only
 * in memory. The display methods turn the stored millisecond times into text, using DateUtil for
 * calendar dates and StringDecryptor for the remaining text.
 */
package com.d.database.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.app.common.util.AppPackageUtils;
import com.app.common.util.DateUtil;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.TimeUnit;

@Entity(tableName = "app_list")
public class AppDetail implements Cloneable {

    public static final int TYPE_AD=10;

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "pkg_name")
    private String pkgName;

    @ColumnInfo(name = "app_name")
    private String appName;

    @ColumnInfo()
    private long size;

    @ColumnInfo(name = "install_date")
    private long installDate;

    @ColumnInfo(name = "last_update_time")
    private long lastUpdateTime;

    @ColumnInfo(name = "last_use_time")
    private long lastUseTime;

    @ColumnInfo(name = "is_system")
    private boolean isSystem;

    @Ignore
    private boolean isCheck;

    @Ignore
    private boolean isDoppelganger;

    @Ignore
    private int type;

    public String getAppName() {
        return appName;
    }

    /**
     * Shows the formatted install date, but an install time more than 9000 days in the past gets a
     * decrypted string instead.
     */
    public String getDisplayDate() {
        if ((System.currentTimeMillis()-installDate)> TimeUnit.DAYS.toMillis(9000)){
            return StringDecryptor.decrypt("");
        }
        return DateUtil.formatDate(installDate);
    }

    public String getDisplayLastUseTime() {
        // elapsed time in seconds since the last use
        long duration=(System.currentTimeMillis()/1000)-(lastUseTime/1000);
        // Each range is half-open and divides with truncation: 7500 seconds lands in the 3600 to
        // 86400 range and yields 7500/3600 = 2 before the decrypted suffix.
        if (duration<60&&duration>=0){
            return StringDecryptor.decrypt("");
        }else if (duration>=60&&duration<3600){
            return duration/60+StringDecryptor.decrypt("");
        }else if (duration>=3600&&duration<86400) {
            return duration / 3600 + StringDecryptor.decrypt("");
        }
        else if (duration>=86400&&duration< TimeUnit.DAYS.toSeconds(90)){
            return duration/3600/24+StringDecryptor.decrypt("");
        }else if (duration>=TimeUnit.DAYS.toSeconds(90)){
            return StringDecryptor.decrypt("");
        }
        else {
            return DateUtil.formatDate(lastUseTime);
        }
    }

    /**
     * Looked up through AppPackageUtils on every call; the icon is not kept on the object.
     */
    public Drawable getIconDrawable(){
        return AppPackageUtils.getAppIcon(pkgName);
    }

    public long getInstallDate() {
        return installDate;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getSize() {
        return size;
    }

    public int getType(){
        return this.type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isDoppelganger() {
        return isDoppelganger;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public void setDoppelganger(boolean doppelganger) {
        this.isDoppelganger = doppelganger;
    }

    public void setInstallDate(long installDate) {
        this.installDate = installDate;
    }

    public void setIsSystem(boolean system) {
        this.isSystem = system;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type){
        this.type=type;
    }

    /**
     * Shallow copy via Object.clone, allowed because the class implements Cloneable; every field
     * is a primitive or a String, so the copy and the original share nothing mutable.
     */
    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
