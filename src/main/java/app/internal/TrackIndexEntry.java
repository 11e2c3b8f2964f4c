package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 26). */
public final class TrackIndexEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(26);

  public String subscriptionMapping;
  public String channelName;
  public String groupName;
  public String sectionName;
  public String entryName;
  public String sortKey;
  public String displayKey;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
