/*
 * Turns a module-install callback into the result of a pending Task. The callbackType chosen at
 * construction decides which callback completes taskCompletionSource: type 0 answers onInstall and
 * type 1 answers onAvailability. Each does so through StatusResults.setResultOrFail, using the
 * callback's Status and payload. Any other pairing falls through to the zaa base implementation.
 */
package moduleinstall;

import statusutil.StatusResults;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.internal.zaa;

import responses.Flags;
import responses.IntBoolPair;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleInstallCallbacksStub extends zaa {
    public final int callbackType;
    public final TaskCompletionSource taskCompletionSource;

    public ModuleInstallCallbacksStub(int callbackType, TaskCompletionSource taskCompletionSource) {
        // The string given to the base is the binder interface descriptor this stub answers for.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        this.callbackType = callbackType;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public void onAvailability(Status status, IntBoolPair intBoolPair) {
        switch (callbackType) {
            case 1:
                StatusResults.setResultOrFail(status, intBoolPair, taskCompletionSource);
                return;
            default:
                super.onAvailability(status, intBoolPair);
                return;
        }
    }

    @Override
    public void onInstall(Status status, Flags flags) {
        switch (callbackType) {
            case 0:
                StatusResults.setResultOrFail(status, flags, taskCompletionSource);
                return;
            default:
                super.onInstall(status, flags);
                return;
        }
    }
}
