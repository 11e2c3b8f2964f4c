package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind default). */
public final class CodeLabel implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(-1);

  public int position;
  public String playerId;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
