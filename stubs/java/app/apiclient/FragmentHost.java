// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

import android.content.Intent;

public interface FragmentHost {
    void startActivityForResult(Intent intent, int requestCode);
}
