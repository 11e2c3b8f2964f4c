package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 17). */
public final class CodeLabelPairEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(17);

  public String currentPlayerId;
  public String participantId;

  public CodeLabelPairEntry(String currentPlayerId, String participantId) {
    this.currentPlayerId = currentPlayerId;
    this.participantId = participantId;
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
