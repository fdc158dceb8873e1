/*
 * Update descriptor that Gson fills from snake_case JSON keys and that Android can pass between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the five fields
 * in the same order (label, number, info, download, force) because a Parcel stores values by
 * position with no keys. CREATOR is the static factory Android looks up to rebuild instances, and
 * it calls that protected constructor for each one.
 */
package com.dalvotor.books.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {

    @SerializedName("version_info")
    private String versionInfo;
    @SerializedName("version_no")
    private String versionNo;
    @SerializedName("version_label")
    private String versionLabel;
    @SerializedName("version_download")
    private String versionDownload;
    @SerializedName("version_force")
    private int versionForce;

    /**
     * Reachable only through CREATOR or a subclass; the reads must mirror writeToParcel exactly,
     * or strings land in the wrong fields and the final readInt consumes the wrong data.
     */
    protected Version(Parcel in) {
        versionLabel = in.readString();
        versionNo = in.readString();
        versionInfo = in.readString();
        versionDownload = in.readString();
        versionForce = in.readInt();
    }

    public String getVersionDownload() {
        return versionDownload;
    }

    public int getVersionForce() {
        return versionForce;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionLabel() {
        return versionLabel;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionDownload(String versionDownload) {
        this.versionDownload = versionDownload;
    }

    public void setVersionForce(int versionForce) {
        this.versionForce = versionForce;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionLabel(String versionLabel) {
        this.versionLabel = versionLabel;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionLabel);
        dest.writeString(versionNo);
        dest.writeString(versionInfo);
        dest.writeString(versionDownload);
        dest.writeInt(versionForce);
    }

    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            // Allocates an array of nulls of the requested size for Android's array unparceling.
            return new Version[size];
        }
    };
}
