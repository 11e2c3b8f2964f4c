// Stand-in for the file_picker Flutter plugin (a host program's plugin, outside code); only what the project calls.
package app.filepicker;

import android.net.Uri;

public class PickedFile {
    public final String path;
    public final String name;
    public final Uri uri;
    public final byte[] bytes;

    public PickedFile(String path, String name, Uri uri, byte[] bytes) {
        this.path = path;
        this.name = name;
        this.uri = uri;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "PickedFile{path=" + path + ", name=" + name + "}";
    }
}
