/*
 * Fragment base that keeps one inflated root view for its whole lifetime, so the same view can be
 * returned each time onCreateView runs. It also stores the New Relic trace it is given.
 */
package `in`.torvenor.sdk.gateway.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Keep
@Instrumented
open class BaseFragment : Fragment, TraceFieldInterface {
    
    @JvmField
    var _nr_trace: Trace? = null

    private var rootView: View? = null
    var hasInitializedRootView: Boolean = false


    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    /**
     * On the first call this inflates layoutResId without attaching it. Later calls detach the
     * cached view from its old parent, because Android refuses to add a view that already has one.
     * A null inflater on the first call returns null.
     */
    fun getPersistentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        layoutResId: Int
    ): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(layoutResId, container, false)
        } else {
            val parent = (rootView as? View)?.parent

            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        }
        return rootView
    }


    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }
}
