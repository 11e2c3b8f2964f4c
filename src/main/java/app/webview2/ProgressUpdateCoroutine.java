/*
 * Applies one page-load progress value to the WebviewFragment's views in a single coroutine step.
 * The progress bar always takes the value and stays visible only below 100. At 100 or more, the
 * page is treated as loaded: it stops and disables pull-to-refresh, hides the loading view, clears
 * the loading message and cancels the CountDownTimer in the fragment's timeout field. Below 100,
 * the loading view's visibility follows isTorvenorPage(). Each view is reached through a fresh
 * binding lookup and skipped when null.
 */
package app.webview2;

import kotlinx.coroutines.CoroutineScope;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.ResultKt;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import databinding.WebviewFragmentBinding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WebviewFragment fragment;
    public final int progress;

    /**
     * percentage is stored as progress and copied into each new instance built by create.
     */
    public ProgressUpdateCoroutine(WebviewFragment fragment, int percentage, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.progress = percentage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdateCoroutine(this.fragment, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows a failed resume result before any view is updated.
        ResultKt.throwOnFailure(result);

        WebviewFragment fragment = this.fragment;

        WebviewFragmentBinding binding = this.fragment.getBinding();

        LinearProgressIndicator progressBar;

        if (binding != null) {
            progressBar = binding.progressBar;
        } else {
            progressBar = null;
        }

        int progress = this.progress;

        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        WebviewFragmentBinding binding2 = fragment.getBinding();

        LinearProgressIndicator progressBar2;

        if (binding2 != null) {
            progressBar2 = binding2.progressBar;
        } else {
            progressBar2 = null;
        }

        if (progressBar2 != null) {
            // 0 is VISIBLE and 8 is GONE: for example, 99 keeps the bar shown and 100 hides it.
            progressBar2.setVisibility(progress < 100 ? 0 : 8);
        }

        // This uses the same threshold as the visibility check above, so the bar hides exactly
        // when this finishing branch runs.
        if (progress >= 100) {

            // Page fully loaded: stop the refresh indicators and cancel the load timeout
            WebviewFragmentBinding binding3 = fragment.getBinding();

            SwipeRefreshLayout refresh;

            if (binding3 != null) {
                refresh = binding3.swipeToRefreshLayout;
            } else {
                refresh = null;
            }

            if (refresh != null) {
                // setRefreshing(false) stops the spinner, then setEnabled(false) blocks new pull
                // gestures. LoadTimeoutTimer.onFinish is one place that enables pulling again.
                refresh.setRefreshing(false);
            }

            WebviewFragmentBinding binding4 = fragment.getBinding();

            if (binding4 != null) {
                refresh = binding4.swipeToRefreshLayout;
            } else {
                refresh = null;
            }

            if (refresh != null) {
                refresh.setEnabled(false);
            }

            WebviewFragmentBinding binding5 = fragment.getBinding();

            View loadingView;

            if (binding5 != null) {
                loadingView = binding5.loadingView;
            } else {
                loadingView = null;
            }

            if (loadingView != null) {
                loadingView.setVisibility(8);
            }

            WebviewFragmentBinding binding6 = fragment.getBinding();

            AppCompatTextView errorText;

            if (binding6 != null) {
                errorText = binding6.tvLoadingMessage;
            } else {
                errorText = null;
            }

            if (errorText != null) {
                // Clears any message that SetErrorTextCoroutine wrote to the same view.
                errorText.setText("");
            }

            // Cancelling a still-running CountDownTimer keeps its onFinish from firing after the
            // load has completed, so no timeout error follows a finished page.
            CountDownTimer countDownTimer = fragment.timeout;

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } else {

            WebviewFragmentBinding binding7 = fragment.getBinding();

            View loadingView2;

            if (binding7 != null) {
                loadingView2 = binding7.loadingView;
            } else {
                loadingView2 = null;
            }

            if (loadingView2 != null) {
                // Below 100, the loading view shows only when isTorvenorPage() is true.
                loadingView2.setVisibility(fragment.isTorvenorPage() ? 0 : 8);
            }

        }

        return Unit.INSTANCE;
    }
}
