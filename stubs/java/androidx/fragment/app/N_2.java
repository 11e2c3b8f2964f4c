// Stand-in for the file_picker Flutter plugin (a host program's plugin, outside code); only what the project calls.
package androidx.fragment.app;

/** The plugin's host activity (obfuscated FragmentActivity name). */
public class N_2 extends FragmentActivity {
}
