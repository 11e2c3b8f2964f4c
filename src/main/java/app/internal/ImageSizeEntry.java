package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 25). */
public final class ImageSizeEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(25);

  public double width;
  public double height;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
