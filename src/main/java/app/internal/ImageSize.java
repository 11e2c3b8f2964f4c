package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 13). */
public final class ImageSize implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(13);

  public double width;
  public double height;

  public ImageSize(double width, double height) {
    this.width = width;
    this.height = height;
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
