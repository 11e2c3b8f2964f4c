package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 8). */
public final class ImageMetadata implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(8);

  public int status;
  public int activeStatus;
  public int yRatio;
  public int scaleX;
  public int scaleY;
  public int primaryLabel;
  public boolean forceDisplay;
  public String leaderboardTitle;

  public ImageMetadata(int status, int activeStatus, int yRatio, int scaleX, int scaleY, int primaryLabel, boolean forceDisplay, String leaderboardTitle) {
    this.status = status;
    this.activeStatus = activeStatus;
    this.yRatio = yRatio;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.primaryLabel = primaryLabel;
    this.forceDisplay = forceDisplay;
    this.leaderboardTitle = leaderboardTitle;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
