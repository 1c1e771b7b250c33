package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * An honour badge record that can be read from a service JSON object and moved through an Android
 * Parcel.
 */
public class HonorBadge implements Parcelable {

	/**
	 * Only the no-arg constructor and a null JSON object keep this "Badge" default; a JSON object
	 * without HonorType sets it to an empty string.
	 */
	public String category = "Badge";
	public String icon;
	public String title;
	public String subTitle;
	public String time;

	/**
	 * Static and non-final, so any change here is seen by every instance and caller.
	 */
	public static String defaultCategory = "Badge";
	public static String emptyText = "";

	public HonorBadge() {

	}

	public HonorBadge(JSONObject jsonObject) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// With a null object, category stays "Badge" and the other fields stay null.
		if (jsonObject != null) {
			category = jsonObject.optString("HonorType", "");
			icon = jsonObject.optString("HonorICON", "");
			title = jsonObject.optString("Honors", "");
			subTitle = jsonObject.optString("HonorSubTitle", "");
			time = jsonObject.optString("Time", "");
		}
	}

	/**
	 * Must read in the same order that writeToParcel writes, which is category, icon, title,
	 * subTitle, time.
	 */
	HonorBadge(Parcel in) {
		category = in.readString();
		icon = in.readString();
		title = in.readString();
		subTitle = in.readString();
		time = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(subTitle);
		dest.writeString(time);
	}

	/**
	 * The platform uses this static field to rebuild HonorBadge objects from a Parcel.
	 */
	public static final Parcelable.Creator<HonorBadge> CREATOR = new BadgeCreator();

	@Override
	public String toString() {
		return "Category:" + category + " " + "Title:" + title + " " + "SubTitle:"
				+ subTitle + " " + "Time" + time;
	}
}
