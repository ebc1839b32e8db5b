/*
 * Parcelable code and name pair whose identity is the code alone, so instances can be compared,
 * searched or deduplicated in collections. The constructor taking only a code builds such a lookup
 * key without a name.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户可订阅系统的模块配置
 */
public class SysModuleInfo implements Parcelable {
    /**
     * 平台编码
     */
    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Name);
    }

    public SysModuleInfo() {
    }

    /**
     * Because equality ignores Name, an instance built from just a code matches a full entry with
     * the same code in contains or indexOf.
     */
    public SysModuleInfo(String Code) {
        this.Code = Code;
    }

    protected SysModuleInfo(Parcel in) {
        this.Code = in.readString();
        this.Name = in.readString();
    }

    public static final Parcelable.Creator<SysModuleInfo> CREATOR = new Parcelable.Creator<SysModuleInfo>() {
        @Override
        public SysModuleInfo createFromParcel(Parcel source) {
            return new SysModuleInfo(source);
        }

        @Override
        public SysModuleInfo[] newArray(int size) {
            return new SysModuleInfo[size];
        }
    };

    // Two modules are equal when their codes match
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SysModuleInfo that = (SysModuleInfo) o;

        // Name plays no part: two instances with code "A" but different names are equal. The
        // getClass check also makes a subclass instance unequal to a base instance.
        return Code.equals(that.Code);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal modules land in the same HashSet or
        // HashMap bucket. Changing Code after insertion leaves the entry under its old hash.
        return Code.hashCode();
    }
}
