/*
 * Returns the coroutine scope tied to a ViewModel, reusing one already stored under the JOB_KEY
 * tag and otherwise building and storing a new one.
 */
package app.core;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelTags;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.CoroutineContext;

public abstract class ViewModelScopeUtils {
    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        CoroutineScope coroutineScope = (CoroutineScope) ViewModelTags.getTag(viewModel, "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (coroutineScope != null) {
            return coroutineScope;
        }
        // SupervisorJob keeps one failed child from cancelling the others; work runs on
        // Dispatchers.Main.immediate.
        CompletableJob jobHandle = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher asyncDispatcher = Dispatchers.getDefault();
        CoroutineContext context = jobHandle.plus(Dispatchers.getMain().getImmediate());
        return ViewModelTags.setTagIfAbsent(viewModel, "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new CloseableCoroutineScope(context));
    }
}
