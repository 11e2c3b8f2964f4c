// Stand-in for the file_picker Flutter plugin (a host program's plugin, outside code); only what the project calls.
package app.helpers;

import android.content.Context;
import android.net.Uri;
import app.filepicker.PickedFile;

public final class FileUtils {
    /** No compression here: the picked uri is kept. */
    public static Uri compressImage(Uri uri, int quality, Context context) {
        return uri;
    }

    public static PickedFile openFile(Context context, Uri uri, boolean loadData) {
        return new PickedFile(uri.getPath(), getFileName(uri, context), uri, null);
    }

    public static String getFileName(Uri uri, Context context) {
        return uri.getLastPathSegment();
    }

    /** The mount path of a StorageVolume, by its getPath. */
    public static String getVolumePath(Class<?> volumeClass, Object volume) {
        try {
            return (String) volumeClass.getMethod("getPath").invoke(volume);
        } catch (Exception e) {
            return null;
        }
    }
}
