/*
 * Lets Android rebuild Channel objects from a Parcel through Channel's Parcel constructor and
 * create typed Channel arrays.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {
	@Override
	public Channel createFromParcel(Parcel in) {
		return new Channel(in);
	}

	@Override
	public Channel[] newArray(int size) {
		return new Channel[size];
	}
}
