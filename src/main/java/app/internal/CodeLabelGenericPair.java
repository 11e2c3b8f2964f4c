package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 2). */
public final class CodeLabelGenericPair implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(2);

  public String pairLabel;
  public String pairValue;
  public int status;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
