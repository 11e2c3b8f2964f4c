// Stand-in for the file_picker Flutter plugin (a host program's plugin, outside code); only what the project calls.
package app.filepicker;

import androidx.fragment.app.N_2;

/** FilePickerDelegate: the pick's options and its result. */
public abstract class FilePickHandler {
    public String fileType;
    public N_2 activity;
    public boolean compressImages;
    public int compressQuality;
    public boolean loadData;

    public abstract void finishWithSuccess(Object result);

    public abstract void finishWithError(String code, String message);
}
