package com.zendeno.bot.wall.download.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of DownloadTaskExtra.
 */
final class ExtraCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    // Rebuilds the extra from the fields written into the parcel.
    return new DownloadTaskExtra(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return new DownloadTaskExtra[size];
  }
}
