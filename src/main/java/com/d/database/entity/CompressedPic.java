/*
 * Stores one picture record (path, title, date, a current size and a previous size) as an
 * auto-numbered Room row in compressed_pic, and lets it travel between Android components as a
 * Parcelable. Room builds rows through the empty constructor and setters, while the Parcel
 * constructor and writeToParcel mirror each other field for field.
 */
package com.d.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.vallelia.cleaner.StringDecryptor;

@Entity(tableName = "compressed_pic")
public class CompressedPic implements Parcelable {
    /**
     * With autoGenerate, an id of 0 on insert tells Room to assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo
    private String path;
    @ColumnInfo
    private long size;
    @ColumnInfo
    private String title;
    @ColumnInfo
    private long date;
    @ColumnInfo(name = "previous_size")
    private long preSize;

    public CompressedPic() {
    }

    @Ignore
    public CompressedPic(int id, String path, long size, String title, long date, long preSize) {
        this.id = id;
        this.path = path;
        this.size = size;
        this.title = title;
        this.date = date;
        this.preSize = preSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    protected CompressedPic(Parcel in) {
        id = in.readInt();
        path = in.readString();
        size = in.readLong();
        title = in.readString();
        date = in.readLong();
        preSize = in.readLong();
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getPreSize() {
        return preSize;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreSize(long preSize) {
        this.preSize = preSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Concatenates each field after a decrypted label, with a quote after path and title and a
        // closing brace at the end.
        return StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + path + '\'' +
                StringDecryptor.decrypt("") + size +
                StringDecryptor.decrypt("") + title + '\'' +
                StringDecryptor.decrypt("") + date +
                StringDecryptor.decrypt("") + preSize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(title);
        dest.writeLong(date);
        dest.writeLong(preSize);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds objects through the Parcel constructor
     * and allocates typed arrays for the framework.
     */
    public static final Creator<CompressedPic> CREATOR = new Creator<CompressedPic>() {
        @Override
        public CompressedPic createFromParcel(Parcel in) {
            return new CompressedPic(in);
        }

        @Override
        public CompressedPic[] newArray(int size) {
            return new CompressedPic[size];
        }
    };
}
