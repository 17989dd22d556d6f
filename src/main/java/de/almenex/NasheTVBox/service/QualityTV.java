/*
 * Pairs a label with an id for one stream quality and moves the pair through a Parcel, label
 * first. Channel.parseQualities fills the label with an array index and the id with the array
 * string.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityTV implements Parcelable {

	private String label;
	private String id;

	// The Parcelable.Creator<T> for class QualityTV
	@ServiceAnnotation
	public static final Parcelable.Creator<QualityTV> CREATOR = new QualityTVCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeString(this.id);
	}

	public QualityTV() {
		// Starts with two empty strings, never null.
		this.clear();
	}

	public QualityTV(final String label, final String id) {
		this.label = label;
		this.id = id;
	}

	public QualityTV(final QualityTV source) {
		// Clearing first is redundant, since both fields are overwritten straight after.
		this.clear();
		this.label = source.label;
		this.id = source.id;
	}

	public void clear() {
		this.label = "";
		this.id = "";
	}

	public String getLabel() {
		return this.label;
	}

	public String getId() {
		return this.id;
	}

	@ServiceAnnotation
	public QualityTV(Parcel in) {
		this.label = in.readString();
		this.id = in.readString();
	}

}
