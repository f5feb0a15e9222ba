/*
 * Keeps one captured notification (source package, title, content and a check flag) as an
 * auto-numbered Room row in noti_record, and makes it Parcelable so it can be passed between
 * Android components. The type field lives only in memory: it is neither a column nor parcelled,
 * so it reads 0 after loading from the table or unparcelling.
 */
package com.d.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.vallelia.cleaner.StringDecryptor;

@Entity(tableName = "noti_record")
public class NotificationRecord implements Parcelable {

    public static final int TYPE_AD=10;

    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "pkgname")
    private String packageName;
    @ColumnInfo
    private String title;
    @ColumnInfo
    private String content;
    @ColumnInfo
    private boolean check;

    @Ignore
    private int type;

    public NotificationRecord() {
    }

    /**
     * Sets every persisted field; type is left at 0.
     */
    public NotificationRecord(int id, String packageName, String title, String content, boolean check) {
        this.id = id;
        this.packageName = packageName;
        this.title = title;
        this.content = content;
        this.check = check;
    }

    /**
     * Must read in the same order writeToParcel writes: id, package, title, content, then the
     * check byte.
     */
    protected NotificationRecord(Parcel in) {
        id = in.readInt();
        packageName = in.readString();
        title = in.readString();
        content = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written below.
        check = in.readByte() != 0;
    }

    /**
     * Static CREATOR required by Parcelable; it calls the Parcel constructor and sizes typed
     * arrays.
     */
    public static final Creator<NotificationRecord> CREATOR = new Creator<NotificationRecord>() {
        @Override
        public NotificationRecord createFromParcel(Parcel in) {
            return new NotificationRecord(in);
        }

        @Override
        public NotificationRecord[] newArray(int size) {
            return new NotificationRecord[size];
        }
    };

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public int getType(){
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public String toString() {
        // Joins decrypted labels with the id, package, title, content and check values in that
        // order.
        return StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+id+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+packageName+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+title+
               StringDecryptor.decrypt("")+
               StringDecryptor.decrypt("")+content+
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
        dest.writeString(title);
        dest.writeString(content);
        // Check is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
