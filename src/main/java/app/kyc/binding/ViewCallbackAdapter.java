/*
 * Adapts one target object to two callback roles. As a click callback it copies the OTP field's
 * text into the view model's otpValue. As a future callback it reacts to the success or failure of
 * camera configuration on a SheetController. Each method casts target without a check, so the
 * target's type must match the role in use.
 */
package app.kyc.binding;

import databinding.ClickCallback;
import androidx.databinding.ObservableField;

import futures.FutureCallback;

import android.hardware.camera2.CameraAccessException;
import android.util.Log;
import android.widget.TextView;

import androidx.camera.core.impl.F_2;
import androidx.camera.core.impl.G_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.g0_2;

import app.dispatch3.DispatchRunnable;

import app.util.MainExecutors;

import app.kyc.offline.OfflineKycViewModel;

import errors.CameraError;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import camera.SheetController;
import camera.SheetState;

public final class ViewCallbackAdapter implements ClickCallback, FutureCallback {

    public final Object target;

    public ViewCallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Copies the typed OTP text into otpValue; with no view model or no otpValue field, the text
     * is dropped.
     */
    @Override
    public void onClick() {
        OfflineKycViewModel localViewModel;
        AbstractOtpFormBinding otpBinding = (KycOtpEntryBindingImpl) this.target;
        String localInAppValue = ((TextView) otpBinding.otpField).getText().toString();
        localViewModel = otpBinding.viewModel;
        if (localViewModel != null) {
            ObservableField<String> otpValueLive = localViewModel.otpValue;
            if (otpValueLive != null) {
                otpValueLive.set(localInAppValue);
            }
        }
    }

    /**
     * Three paths: an F_2 failure posts a DispatchRunnable and stops; a cancellation only logs;
     * any other failure may report an error state and is then logged by type.
     */
    @Override
    public void onFailure(Throwable throwable) {
        if (throwable instanceof F_2) {
            SheetController controller = (SheetController) this.target;
            G_2 task = ((F_2) throwable).a;

            g0_2 configGroup = null;
            // Takes the first config whose b() contains the failure's a; if none matches, nothing
            // is posted.
            for (g0_2 cfg : (Collection<g0_2>) controller.sessionRegistry.configs()) {
                if (cfg.b().contains(task)) {
                    configGroup = cfg;
                    break;
                }
            }

            if (configGroup != null) {
                controller.getClass();
                Executor taskExecutor = MainExecutors.mainThread();
                List surfaces = configGroup.e;
                // Posts only for the first entry of e, on the main-thread executor; an empty e
                // posts nothing.
                if (!surfaces.isEmpty()) {
                    d0_2 surface = (d0_2) surfaces.get(0);
                    controller.logError("Posting surface closed", new Throwable());
                    taskExecutor.execute(new DispatchRunnable(surface, configGroup));
                }
            }
            return;
        }

        if (throwable instanceof CancellationException) {
            ((SheetController) this.target).logError("Unable to configure camera cancelled", null);
            return;
        }

        SheetController controller = (SheetController) this.target;
        SheetState currentState = controller.state;
        SheetState openedState = SheetState.OPENED;

        // Reports CameraError only while the state is OPENED, re-entering OPENED with the error
        // attached.
        if (currentState == openedState) {
            controller.transitionStateWithEvent(
                    openedState,
                    new CameraError(4, throwable),
                    true
            );
        }

        // Only CameraAccessException and TimeoutException are logged; other failures get only the
        // state change above.
        if (throwable instanceof CameraAccessException) {
            controller = (SheetController) this.target;
            controller.logError(
                    "Unable to configure camera due to " + throwable.getMessage(),
                    null
            );
        } else if (throwable instanceof TimeoutException) {
            Log.d(
                    "Camera2CameraImpl",
                    "Unable to configure camera " +
                            ((SheetController) this.target).cameraInfo.cameraId +
                            ", timeout!"
            );
        }
    }

    /**
     * Moves to CONFIGURED only when stateTracker.value is 2 and the state is still OPENED; in
     * every other case the state is left as it is.
     */
    @Override
    public void onSuccess(Object result) {
        result = (Void) result;
        SheetController controller = (SheetController) this.target;
        if (controller.stateTracker.value == 2 &&
                controller.state == SheetState.OPENED) {

            controller = (SheetController) this.target;
            controller.setState(SheetState.CONFIGURED);
        }
    }
}
