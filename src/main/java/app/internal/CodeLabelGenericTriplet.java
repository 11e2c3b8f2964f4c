package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 3). */
public final class CodeLabelGenericTriplet implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(3);

  public int status;
  public boolean enabled;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
