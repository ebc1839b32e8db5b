/*
 * Carries one system role together with the company and organization it belongs to, its unread
 * count, two extra counters and the list of SysModuleInfo entries it holds, and can be passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order.
 * The Parcel constructor, which CREATOR uses, and readFromParcel both read them back in that same
 * order. Adding, removing or reordering a field therefore means changing all three methods
 * together, or every later value is read into the wrong field. The module list is always written
 * last as a typed list and rebuilt through SysModuleInfo.CREATOR.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SysRoleInfo implements Parcelable {
    private String CompanyNO;
    private String CompanyName;
    private int CompanyType;//机构类型
    private int CompanyIsinnerorganize;
    private String OrganizeProvince;
    private String OrganizeCity;
    private String OrganizeName;

    /**
     * True only when CompanyIsinnerorganize is exactly 2. Any other value gives false, including
     * the default 0 of an object whose field was never set.
     */
    public boolean isCompanyTypeShow() {
        return CompanyIsinnerorganize == 2;
    }

    private String RoleID;
    private String RoleName;
    private int UnReadCount;
    /**
     * Starts as an empty list, so a freshly built object returns a non-null list.
     * setSysModuleInfos and both parcel readers replace the reference outright, so afterwards the
     * field holds whatever they supply.
     */
    private ArrayList<SysModuleInfo> SysModuleInfos = new ArrayList<>();
    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String CompanyNO) {
        this.CompanyNO = CompanyNO;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(int CompanyType) {
        this.CompanyType = CompanyType;
    }

    public int getCompanyIsinnerorganize() {
        return CompanyIsinnerorganize;
    }

    public void setCompanyIsinnerorganize(int CompanyIsinnerorganize) {
        this.CompanyIsinnerorganize = CompanyIsinnerorganize;
    }

    public String getOrganizeProvince() {
        return OrganizeProvince;
    }

    public void setOrganizeProvince(String OrganizeProvince) {
        this.OrganizeProvince = OrganizeProvince;
    }

    public String getOrganizeCity() {
        return OrganizeCity;
    }

    public void setOrganizeCity(String OrganizeCity) {
        this.OrganizeCity = OrganizeCity;
    }

    public String getOrganizeName() {
        return OrganizeName;
    }

    public void setOrganizeName(String OrganizeName) {
        this.OrganizeName = OrganizeName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    /**
     * Hands out the field itself, so adding to or clearing the returned list changes this object's
     * modules directly.
     */
    public ArrayList<SysModuleInfo> getSysModuleInfos() {
        return SysModuleInfos;
    }

    public void setSysModuleInfos(ArrayList<SysModuleInfo> sysModuleInfos) {
        SysModuleInfos = sysModuleInfos;
    }

    public int getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        UnReadCount = unReadCount;
    }

    private int sysRoleCount;

    public int getSysRoleCount() {
        return sysRoleCount;
    }

    public void setSysRoleCount(int sysRoleCount) {
        this.sysRoleCount = sysRoleCount;
    }

    private int clientRoleType;

    public int getClientRoleType() {
        return clientRoleType;
    }

    public void setClientRoleType(int clientRoleType) {
        this.clientRoleType = clientRoleType;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for both readers below. Strings, ints and the list
        // must be read back with the matching type at the same position.
        dest.writeString(this.CompanyNO);
        dest.writeString(this.CompanyName);
        dest.writeInt(this.CompanyType);
        dest.writeInt(this.CompanyIsinnerorganize);
        dest.writeString(this.OrganizeProvince);
        dest.writeString(this.OrganizeCity);
        dest.writeString(this.OrganizeName);
        dest.writeString(this.RoleID);
        dest.writeString(this.RoleName);
        dest.writeInt(this.UnReadCount);
        dest.writeInt(this.sysRoleCount);
        dest.writeInt(this.clientRoleType);
        // The typed list goes last. Each SysModuleInfo writes itself through its own
        // writeToParcel, so that class's parcel format is part of this one.
        dest.writeTypedList(this.SysModuleInfos);
    }

    public SysRoleInfo() {
    }

    /**
     * Refills an existing instance in place instead of creating a new one, and overwrites every
     * field, including the module list, with the values read in write order.
     */
    public void readFromParcel(Parcel source) {
        this.CompanyNO = source.readString();
        this.CompanyName = source.readString();
        this.CompanyType = source.readInt();
        this.CompanyIsinnerorganize = source.readInt();
        this.OrganizeProvince = source.readString();
        this.OrganizeCity = source.readString();
        this.OrganizeName = source.readString();
        this.RoleID = source.readString();
        this.RoleName = source.readString();
        this.UnReadCount = source.readInt();
        this.sysRoleCount = source.readInt();
        this.clientRoleType = source.readInt();
        // Replaces the module list instead of appending to it, so any modules the object held
        // before are dropped.
        this.SysModuleInfos = source.createTypedArrayList(SysModuleInfo.CREATOR);
    }

    /**
     * Used only by CREATOR. It mirrors readFromParcel field for field and must stay in step with
     * it and with writeToParcel.
     */
    protected SysRoleInfo(Parcel in) {
        this.CompanyNO = in.readString();
        this.CompanyName = in.readString();
        this.CompanyType = in.readInt();
        this.CompanyIsinnerorganize = in.readInt();
        this.OrganizeProvince = in.readString();
        this.OrganizeCity = in.readString();
        this.OrganizeName = in.readString();
        this.RoleID = in.readString();
        this.RoleName = in.readString();
        this.UnReadCount = in.readInt();
        this.sysRoleCount = in.readInt();
        this.clientRoleType = in.readInt();
        this.SysModuleInfos = in.createTypedArrayList(SysModuleInfo.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels a SysRoleInfo, including
     * inside typed lists of this class.
     */
    public static final Creator<SysRoleInfo> CREATOR = new Creator<SysRoleInfo>() {
        @Override
        public SysRoleInfo createFromParcel(Parcel source) {
            return new SysRoleInfo(source);
        }

        @Override
        public SysRoleInfo[] newArray(int size) {
            return new SysRoleInfo[size];
        }
    };
}
