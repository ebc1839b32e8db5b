/*
 * Wraps a single Name string and makes it Parcelable, so its Parcel holds exactly one string.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Pic implements Parcelable {
	/**名字**/
	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	/**
	 * Convenience constructor that sets Name directly; the no-arg constructor leaves it null.
	 */
	public Pic(String name) {
		this.Name = name;
	}

	public Pic() {
	}

	/**
	 * Reads the one string that writeToParcel writes.
	 */
	protected Pic(Parcel in) {
		this.Name = in.readString();
	}

	public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
		@Override
		public Pic createFromParcel(Parcel pc) {
			return new Pic(pc);
		}

		@Override
		public Pic[] newArray(int size) {
			return new Pic[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Name);
	}
}
