package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 6). */
public final class ClientConfigNameGroup implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(6);

  public int status;
  public String[] idCategories;

  public ClientConfigNameGroup(int status, String[] idCategories) {
    this.status = status;
    this.idCategories = idCategories;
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
