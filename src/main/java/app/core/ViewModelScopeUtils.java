package app.core;

import androidx.lifecycle.ViewModel;
import app.coroutine.internal.AsyncScope;
import app.coroutine.internal.Dispatchers;
import app.coroutine.internal.JobHandle;
import app.coroutine.main.MainDispatcher;
import app.coroutine.scheduling.AsyncDispatcher;

import kotlin.coroutines.CoroutineContext;

public abstract class ViewModelScopeUtils {
    public static final AsyncScope getViewModelScope(ViewModel viewModel) {
        // The scope is cached on the ViewModel under this tag, so repeated calls return the same
        // instance.
        AsyncScope coroutineScope = (AsyncScope) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (coroutineScope != null) {
            return coroutineScope;
        }
        JobHandle jobHandle = new JobHandle();
        AsyncDispatcher asyncDispatcher = Dispatchers.defaultContext;
        CoroutineContext context = kotlin.coroutines.e_2.c(jobHandle, MainDispatcher.INSTANCE.immediate);
        // setTagIfAbsent keeps whichever scope was stored first, so concurrent callers still share
        // one.
        return viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new androidx.lifecycle.e_2(context));
    }
}
