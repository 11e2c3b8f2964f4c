package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 14). */
public final class TrackIndex implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(14);

  public String subscriptionMapping;
  public String channelName;
  public String groupName;
  public String sectionName;
  public String entryName;
  public String sortKey;
  public String displayKey;

  public TrackIndex(String subscriptionMapping, String channelName, String groupName, String sectionName, String entryName, String sortKey, String displayKey) {
    this.subscriptionMapping = subscriptionMapping;
    this.channelName = channelName;
    this.groupName = groupName;
    this.sectionName = sectionName;
    this.entryName = entryName;
    this.sortKey = sortKey;
    this.displayKey = displayKey;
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
