package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 4). */
public final class ClientConfig implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(4);

  public int status;
  public int playerCount;
  public int matchState;
  public long otherPlayerInParty;
  public int devicePlatform;

  public ClientConfig(int status, int playerCount, int matchState, long otherPlayerInParty, int devicePlatform) {
    this.status = status;
    this.playerCount = playerCount;
    this.matchState = matchState;
    this.otherPlayerInParty = otherPlayerInParty;
    this.devicePlatform = devicePlatform;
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
