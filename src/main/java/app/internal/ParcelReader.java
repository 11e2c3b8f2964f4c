package app.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads the safe-parcel format for {@link SwitchingParcelCreator}, through play-services' reader. */
final class ParcelReader {
  private ParcelReader() {}

  static int readHeader(Parcel parcel) {
    return SafeParcelReader.validateObjectHeader(parcel);
  }

  static void finishHeader(Parcel parcel, int end) {
    SafeParcelReader.ensureAtEnd(parcel, end);
  }

  static void skipUnknownField(Parcel parcel, int header) {
    SafeParcelReader.skipUnknownField(parcel, header);
  }

  static String readString(Parcel parcel, int header) {
    return SafeParcelReader.createString(parcel, header);
  }

  static int readInt(Parcel parcel, int header) {
    return SafeParcelReader.readInt(parcel, header);
  }

  static long readLong(Parcel parcel, int header) {
    return SafeParcelReader.readLong(parcel, header);
  }

  static boolean readBoolean(Parcel parcel, int header) {
    return SafeParcelReader.readBoolean(parcel, header);
  }

  static double readDouble(Parcel parcel, int header) {
    return SafeParcelReader.readDouble(parcel, header);
  }

  static byte[] readByteArray(Parcel parcel, int header) {
    return SafeParcelReader.createByteArray(parcel, header);
  }

  static String[] readStringArray(Parcel parcel, int header) {
    return SafeParcelReader.createStringArray(parcel, header);
  }

  static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
    return SafeParcelReader.createTypedArray(parcel, header, creator);
  }

  static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
    return SafeParcelReader.createParcelable(parcel, header, creator);
  }
}
