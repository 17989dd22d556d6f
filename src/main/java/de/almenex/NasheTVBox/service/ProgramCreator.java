/*
 * Parcelable creator that rebuilds Program objects through Program's Parcel constructor and
 * allocates Program arrays of the requested size.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramCreator implements Parcelable.Creator<Program> {
    @Override
    public Program createFromParcel(Parcel source) {
        return new Program(source);
    }

    @Override
    public Program[] newArray(int size) {
        return new Program[size];
    }
}
