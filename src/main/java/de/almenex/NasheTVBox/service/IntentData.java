/*
 * Carries two playback options, auto-play and control visibility, between components as a
 * Parcelable; each option is written as 1 or 0 in that fixed order and read back as true only when
 * it equals 1.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

public class IntentData implements Parcelable {

	private boolean autoPlay;
	private boolean showControls;

	@ServiceAnnotation
	public static final Parcelable.Creator<IntentData> CREATOR = new IntentDataCreator();

	public IntentData() {
		this.autoPlay = false;
		this.showControls = false;
	}

	protected IntentData(Parcel in) {
		// Reads in the same order writeToParcel writes, so auto-play comes before controls.
		this.autoPlay = in.readInt() == 1;
		this.showControls = in.readInt() == 1;
	}

	public void setShowControls(final boolean showControls) {
		this.showControls = showControls;
	}

	public boolean isShowControls() {
		return this.showControls;
	}

	public void setAutoPlay(final boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isAutoPlay() {
		return this.autoPlay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.autoPlay ? 1 : 0);
		dest.writeInt(this.showControls ? 1 : 0);
	}

}
