package app.kyc.webview;

import androidx.fragment.app.I_2;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import app.core.FragmentViewModelLazy;
import app.kyc.offline.OfflineKycViewModel;
import app.lazy.LazyHolder;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Reflection;

/**
 * Base for fragments that reach OfflineKycViewModel through a lazy delegate.
 */
public abstract class OfflineKycBaseFragment extends I_2 implements TraceFieldInterface {
    public final Object viewModelProperty$delegate;

    public OfflineKycBaseFragment() {
        // Without a layout id the field holds an empty set, not a view-model delegate.
        this.viewModelProperty$delegate = new LinkedHashSet<>();
    }

    public OfflineKycBaseFragment(int layoutId) {
        super(layoutId);
        // A non-null shared provider replaces the third provider built for this fragment.
        this.viewModelProperty$delegate = FragmentViewModelLazy.create(this, Reflection.getOrCreateKotlinClass(OfflineKycViewModel.class), new ActivityViewModelProvider(this, 0), new ActivityViewModelProvider(this, 1), ConstantProviderLambda.sharedProvider == null ? new ActivityViewModelProvider(this, 2) : ConstantProviderLambda.sharedProvider);
    }

    @Override
    public void _nr_setTrace(Trace trace) {}

    /**
     * Valid only for instances built with a layout id. The other constructor stores a set, so this
     * cast throws.
     */
    public OfflineKycViewModel getViewModel() {
        return (OfflineKycViewModel) ((LazyHolder) this.viewModelProperty$delegate).getValue();
    }
}
