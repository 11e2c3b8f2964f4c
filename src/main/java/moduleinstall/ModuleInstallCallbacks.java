/*
 * Declares the two result callbacks of a binder interface: onInstall carries a Status with Flags,
 * and onAvailability carries a Status with an IntBoolPair.
 */
package moduleinstall;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import responses.Flags;
import responses.IntBoolPair;

public interface ModuleInstallCallbacks extends IInterface {
    void onInstall(Status status, Flags flags);

    void onAvailability(Status status, IntBoolPair intBoolPair);
}
