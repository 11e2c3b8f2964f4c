// Stand-in for the safe-parcel reader of Google Play services (outside code): reads the
// header-framed fields that the project's parcel creators walk through. The other reader names
// the code uses (ParcelFieldReader, safeparcel.ParcelReader) extend this class.
package app.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SafeParcelReader {
    public static final int OBJECT_HEADER = 20293;

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static int validateObjectHeader(Parcel parcel) {
        return readObjectHeader(parcel);
    }

    public static int validateHeader(Parcel parcel) {
        return readObjectHeader(parcel);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void validateObjectHeader(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static void checkFieldSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static Long readLongObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        if (size != 8) {
            throw new ParseException("Expected size 8 got " + size, parcel);
        }
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readDouble();
    }

    private interface Read<T> {
        T read();
    }

    private static <T> T readSized(Parcel parcel, int header, Read<T> read) {
        int size = readSize(parcel, header);
        int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = read.read();
        parcel.setDataPosition(pos + size);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::readString);
    }

    public static String createString(Parcel parcel, int header) {
        return readString(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::readStrongBinder);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::readBundle);
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return readBundle(parcel, header);
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::createByteArray);
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        return readByteArray(parcel, header);
    }

    public static byte[][] createByteArrayArray(Parcel parcel, int header) {
        return readSized(parcel, header, () -> {
            byte[][] arrays = new byte[parcel.readInt()][];
            for (int i = 0; i < arrays.length; i++) {
                arrays[i] = parcel.createByteArray();
            }
            return arrays;
        });
    }

    public static int[] readIntArray(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::createIntArray);
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        return readIntArray(parcel, header);
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::createStringArray);
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        return readStringArray(parcel, header);
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        return readSized(parcel, header, parcel::createStringArrayList);
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, () -> creator.createFromParcel(parcel));
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, () -> parcel.createTypedArray(creator));
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readTypedArray(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, () -> parcel.createTypedArrayList(creator));
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readTypedList(parcel, header, creator);
    }
}
