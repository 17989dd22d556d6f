/*
 * Lets Android rebuild Video objects from a Parcel through Video's Parcel constructor and create
 * typed Video arrays.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {
	@Override
	public Video createFromParcel(Parcel in) {
		return new Video(in);
	}

	@Override
	public Video[] newArray(int size) {
		return new Video[size];
	}
}
