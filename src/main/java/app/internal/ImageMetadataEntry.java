package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 20). */
public final class ImageMetadataEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(20);

  public int status;
  public int activeStatus;
  public int yRatio;
  public int scaleX;
  public int scaleY;
  public int primaryLabel;
  public boolean forceDisplay;
  public String leaderboardTitle;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
