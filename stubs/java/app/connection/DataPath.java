// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.connection;

import java.util.ArrayList;

public interface DataPath {
    ArrayList<String> toList();
}
