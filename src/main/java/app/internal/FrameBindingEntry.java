package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 24). */
public final class FrameBindingEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(24);

  public int threshold;
  public String headline;
  public String fallbackHeadline;
  public String subHeadline;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
