/*
 * Holds one APK file's details (paths, names, size, install and system flags, selection state and
 * icon) and carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The icon Drawable is never written, so it
 * is null in any copy rebuilt through CREATOR.
 */
package com.app.junk.bean.junkclean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ApkFileBean implements Parcelable {
    private String path;
    private String name;
    private String label;
    private long size;
    private String sourceDir;
    private boolean systemApp;
    private boolean installed;
    private boolean checked;

    private String apkPath;
    private String packageName;

    /**
     * Kept in memory only: writeToParcel skips it, so it must be set again after unparcelling.
     */
    private Drawable icon;

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The write order is the wire format: path, name, label, size, sourceDir, systemApp,
     * installed, apkPath, checked, packageName. checked comes after apkPath, which differs from
     * the order the fields are declared in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeLong(this.size);
        dest.writeString(this.sourceDir);
        // Each boolean is written as one byte, 1 for true and 0 for false, to match the readByte
        // calls in the Parcel constructor.
        dest.writeByte((byte) (this.systemApp ? 1 : 0));
        dest.writeByte((byte) (this.installed ? 1 : 0));
        dest.writeString(this.apkPath);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeString(this.packageName);
    }

    public String getPath() {
        return path;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSystemApp() {
        return systemApp;
    }


    public boolean isInstalled() {
        return installed;
    }

    public ApkFileBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any nonzero byte becomes true. A new
     * field must go at the same position in both methods, or every later value is read into the
     * wrong field.
     */
    protected ApkFileBean(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.label = in.readString();
        this.size = in.readLong();
        this.sourceDir = in.readString();
        this.systemApp = in.readByte() != 0;
        this.installed = in.readByte() != 0;
        this.apkPath = in.readString();
        this.checked = in.readByte() != 0;
        this.packageName = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static final Creator<ApkFileBean> CREATOR = new Creator<ApkFileBean>() {
        @Override
        public ApkFileBean createFromParcel(Parcel in) {
            return new ApkFileBean(in);
        }

        @Override
        public ApkFileBean[] newArray(int size) {
            return new ApkFileBean[size];
        }
    };
}
