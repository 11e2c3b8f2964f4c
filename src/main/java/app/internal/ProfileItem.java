package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 7). */
public final class ProfileItem implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(7);

  public int status;
  public String inGame;
  public String alternateSession;
  public byte[] signature;
  public Point[] points;
  public int activeStatus;
  public FrameBinding frameBinding;
  public CodeLabelEntry codeLabel;
  public TextPairEntry textPair;
  public CodeLabelGenericPairEntry genericPair;
  public CodeLabelPairEntry labelPair;
  public ImageSize imageSize;
  public ImageEnhancementRecord enhancement;
  public InfoSet infoSet;
  public TrackMeta trackMeta;

  public ProfileItem(int status, String inGame, String alternateSession, byte[] signature, Point[] points, int activeStatus, FrameBinding frameBinding, CodeLabelEntry codeLabel, TextPairEntry textPair, CodeLabelGenericPairEntry genericPair, CodeLabelPairEntry labelPair, ImageSize imageSize, ImageEnhancementRecord enhancement, InfoSet infoSet, TrackMeta trackMeta) {
    this.status = status;
    this.inGame = inGame;
    this.alternateSession = alternateSession;
    this.signature = signature;
    this.points = points;
    this.activeStatus = activeStatus;
    this.frameBinding = frameBinding;
    this.codeLabel = codeLabel;
    this.textPair = textPair;
    this.genericPair = genericPair;
    this.labelPair = labelPair;
    this.imageSize = imageSize;
    this.enhancement = enhancement;
    this.infoSet = infoSet;
    this.trackMeta = trackMeta;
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
