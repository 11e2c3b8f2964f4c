/*
 * Declares the binding holder for the step screen: top and bottom fragment containers, a linear
 * progress bar, the root layout and an OfflineKycViewModel reference. StepBinding fills these from
 * its mapped view array and toggles the progress bar from view-model state.
 */
package app.kyc.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class AbstractStepBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final FragmentContainerView containerTop;
    public final LinearProgressIndicator progressBar;
    public final RelativeLayout rootLayout;
    public final FragmentContainerView containerBottom;
    public OfflineKycViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractStepBinding(View view, FragmentContainerView containerTop, LinearProgressIndicator progressBar, RelativeLayout rootLayout, FragmentContainerView containerBottom) {
    // Five observable slots, matching StepBinding's local field ids 0 through 4.
    super(view, 5);
        this.containerTop = containerTop;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.containerBottom = containerBottom;
    }

}
