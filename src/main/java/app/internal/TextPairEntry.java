package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 16). */
public final class TextPairEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(16);

  public String first;
  public String second;

  public TextPairEntry(String first, String second) {
    this.first = first;
    this.second = second;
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
