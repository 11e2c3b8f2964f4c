package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 19). */
public final class ProfileItemEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(19);

  public int status;
  public String inGame;
  public byte[] signature;
  public String alternateSession;
  public int activeStatus;
  public Point[] points;
  public boolean flag;
  public double value;
  public FrameBindingEntry frameBinding;
  public CodeLabel codeLabel;
  public TextPair textPair;
  public CodeLabelGenericPair genericPair;
  public CodeLabelPair labelPair;
  public ImageSizeEntry imageSize;
  public ImageEnhancementEntry enhancement;
  public InfoSetEntry infoSet;
  public TrackMetaEntry trackMeta;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
