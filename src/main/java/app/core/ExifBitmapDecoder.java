/*
 * Decodes image bytes into a Bitmap, then rotates it by the angle that the EXIF orientation tag
 * gives, so the bitmap comes back upright; undecodable data raises IOException.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ExifBitmapDecoder {
    public static Bitmap decodeOriented(byte[] bArr, int i) throws IOException {
        int i2 = 0;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, i, null);
        if (decodeByteArray == null) {
            throw new IOException("Could not decode image data", new IllegalStateException());
        }
        ExifInterface exifReader;
        // Only the first i bytes are decoded, but EXIF is read from the whole array.
        try (InputStream byteArrayInputStream = new ByteArrayInputStream(bArr)) {
            exifReader = new ExifInterface(byteArrayInputStream);
        }
        // Tag 3 or 4 gives 180, 5 or 8 gives 270, 6 or 7 gives 90; a 1, a missing tag (read as 1)
        // or any other value leaves i2 at 0 and the bitmap unrotated.
        switch (exifReader.getAttributeInt("Orientation", 1)) {
            case 3:
            case 4:
                i2 = 180;
                break;
            case 5:
            case 8:
                i2 = 270;
                break;
            case 6:
            case 7:
                i2 = 90;
                break;
            default:
                break;
        }
        if (i2 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(i2);
            // For 90 or 270 the width and height swap, e.g. 4000x3000 becomes 3000x4000; false
            // disables filtering.
            decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
        }
        return decodeByteArray;
    }
}
