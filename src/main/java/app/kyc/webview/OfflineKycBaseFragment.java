package app.kyc.webview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import app.kyc.offline.OfflineKycViewModel;
import kotlin.Lazy;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Reflection;

/**
 * Base for fragments that reach OfflineKycViewModel through a lazy delegate.
 */
public abstract class OfflineKycBaseFragment extends Fragment implements TraceFieldInterface {
    public final Object viewModelProperty$delegate;

    public OfflineKycBaseFragment() {
        // Without a layout id the field holds an empty set, not a view-model delegate.
        this.viewModelProperty$delegate = new LinkedHashSet<>();
    }

    public OfflineKycBaseFragment(int layoutId) {
        super(layoutId);
        // Scoped to the activity, like OfflineKycWebView's okycState, so both read the same model.
        this.viewModelProperty$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OfflineKycViewModel.class), () -> requireActivity().getViewModelStore(), () -> new ViewModelProvider.NewInstanceFactory());
    }

    @Override
    public void _nr_setTrace(Trace trace) {}

    /**
     * Valid only for instances built with a layout id. The other constructor stores a set, so this
     * cast throws.
     */
    public OfflineKycViewModel getViewModel() {
        return (OfflineKycViewModel) ((Lazy) this.viewModelProperty$delegate).getValue();
    }
}
