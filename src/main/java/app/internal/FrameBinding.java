package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 12). */
public final class FrameBinding implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(12);

  public String headline;
  public int threshold;
  public String fallbackHeadline;
  public String subHeadline;

  public FrameBinding(String headline, int threshold, String fallbackHeadline, String subHeadline) {
    this.headline = headline;
    this.threshold = threshold;
    this.fallbackHeadline = fallbackHeadline;
    this.subHeadline = subHeadline;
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
