/*
 * Records one app in the notification whitelist as a Room row in noti_whitelist, keyed by package
 * name, with an id, app name and check flag stored as plain columns, and makes it Parcelable for
 * passing between components. The Parcel constructor and writeToParcel handle fields in the same
 * order: id, package name, app name, check.
 */
package com.d.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.vallelia.cleaner.StringDecryptor;

@Entity(tableName = "noti_whitelist")
public class NotificationWhiteList implements Parcelable {

    /**
     * Package name is the key, so each package has at most one row; id is an ordinary column and
     * nothing here keeps it unique or assigns it.
     */
    @PrimaryKey()
    @NonNull
    @ColumnInfo(name = "pkgname")
    private String packageName;

    @ColumnInfo
    private int id;
    @ColumnInfo
    private String appName;
    @ColumnInfo
    private boolean check;

    public NotificationWhiteList() {
    }

    public NotificationWhiteList(int id, String packageName, String appName, boolean check) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.check = check;
    }

    /**
     * Reading order must match writeToParcel; the check byte is true for any non-zero value.
     */
    protected NotificationWhiteList(Parcel in) {
        id = in.readInt();
        packageName = in.readString();
        appName = in.readString();
        check = in.readByte() != 0;
    }

    public static final Creator<NotificationWhiteList> CREATOR = new Creator<NotificationWhiteList>() {
        @Override
        public NotificationWhiteList createFromParcel(Parcel in) {
            return new NotificationWhiteList(in);
        }

        @Override
        public NotificationWhiteList[] newArray(int size) {
            return new NotificationWhiteList[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Joins decrypted labels with the id, package name, app name and check values.
        return StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+id+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+packageName+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+appName+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packageName);
        dest.writeString(appName);
        // Writes check as one byte, 1 for true and 0 for false, read back by the Parcel
        // constructor.
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
