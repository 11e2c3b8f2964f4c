package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 18). */
public final class CodeLabelGenericPairEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(18);

  public String pairLabel;
  public String pairValue;
  public int status;

  public CodeLabelGenericPairEntry(String pairLabel, String pairValue, int status) {
    this.pairLabel = pairLabel;
    this.pairValue = pairValue;
    this.status = status;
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
