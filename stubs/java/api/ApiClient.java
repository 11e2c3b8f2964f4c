// Stand-in for Play services GoogleApi (outside library, not served here; the Play services app is
// a device service): a call connects the API's client to its service and runs the call's action
// on it; the returned task completes through the action's task source.
package api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import apicall.SheetTask;
import app.tagging.ServiceClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import remoteapi.RemoteApi;

public class ApiClient implements RemoteApi {
    public final Context context;
    public final ApiDescriptor api;

    public ApiClient(Context context, Activity activity, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
        this.context = context;
        this.api = api;
    }

    public Task submit(int type, SheetTask call) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        ServiceClient client = api.builder.buildClient(context, Looper.getMainLooper());
        client.connect(
                () -> call.action.accept(client, source),
                source::setException);
        return source.getTask();
    }
}
