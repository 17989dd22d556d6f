/*
 * Parcelable creator that rebuilds IntentData from a Parcel through its Parcel constructor and
 * allocates IntentData arrays.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class IntentDataCreator implements Parcelable.Creator<IntentData> {
	@Override
	public IntentData createFromParcel(Parcel in) {
		return new IntentData(in);
	}

	@Override
	public IntentData[] newArray(int size) {
		return new IntentData[size];
	}
}
