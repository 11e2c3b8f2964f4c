package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 5). */
public final class ClientConfigGrid implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(5);

  public int status;
  public String[] userIds;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
