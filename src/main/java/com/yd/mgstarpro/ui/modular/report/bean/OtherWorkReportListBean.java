/*
 * Holds one list entry (memo, name, time, origin place, point name and a list of picture URLs) and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back in sequence
 * with no field names. Adding a field means adding it at the same position on both sides. The
 * nested PicBean carries one URL and is parcelled inside the outer bean's list. The CREATOR
 * objects in both classes are what the platform uses to rebuild single instances and arrays.
 */
package com.yd.mgstarpro.ui.modular.report.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OtherWorkReportListBean  implements Parcelable {

    private String memo;
    private String trueName;
    private String addTime;
    private String originPlace;
    private String pointName;
    private List<PicBean> pic;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /**
     * Single picture entry; its parcel form is only the URL string, so writeToParcel and the
     * Parcel constructor each touch exactly that one field.
     */
    public static class PicBean implements Parcelable {

        private String urlPath;

        public String getUrlPath() {
            return urlPath;
        }

        public void setUrlPath(String urlPath) {
            this.urlPath = urlPath;
        }


        /**
         * Returns 0 because no file descriptors are written into the parcel; the outer class does
         * the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.urlPath);
        }

        public PicBean() {
        }

        protected PicBean(Parcel in) {
            this.urlPath = in.readString();
        }

        /**
         * Parcelable requires this field, and Parcel.readList in the outer constructor uses it to
         * rebuild each PicBean written by writeList.
         */
        public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
            @Override
            public PicBean createFromParcel(Parcel source) {
                return new PicBean(source);
            }

            @Override
            public PicBean[] newArray(int size) {
                return new PicBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memo);
        dest.writeString(this.trueName);
        dest.writeString(this.addTime);
        dest.writeString(this.originPlace);
        dest.writeString(this.pointName);
        // writeList stores each PicBean together with its class name, which is why the reading
        // side passes PicBean's class loader.
        dest.writeList(this.pic);
    }
    public OtherWorkReportListBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected OtherWorkReportListBean(Parcel in) {
        this.memo = in.readString();
        this.trueName=in.readString();
        this.addTime=in.readString();
        this.originPlace=in.readString();
        this.pointName=in.readString();
        // A fresh list is created before readList fills it, so pic is never null after this
        // constructor.
        this.pic = new ArrayList<PicBean>();
        in.readList(this.pic, PicBean.class.getClassLoader());
    }



    public static final Creator<OtherWorkReportListBean> CREATOR = new Creator<OtherWorkReportListBean>() {
        @Override
        public OtherWorkReportListBean createFromParcel(Parcel source) {
            return new OtherWorkReportListBean(source);
        }

        @Override
        public OtherWorkReportListBean[] newArray(int size) {
            return new OtherWorkReportListBean[size];
        }
    };
}
