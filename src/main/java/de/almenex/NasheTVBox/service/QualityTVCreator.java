/*
 * A Parcelable.Creator that rebuilds a QualityTV from a Parcel through its Parcel constructor and
 * allocates QualityTV arrays of the requested size.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityTVCreator
  implements Parcelable.Creator<QualityTV>
{
  @Override
  public QualityTV createFromParcel(Parcel in)
  {
    return new QualityTV(in);
  }

  @Override
  public QualityTV[] newArray(int size)
  {
    return new QualityTV[size];
  }
}
