// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime, which no registry here
// serves): finds the tagged and listed views of a layout, watches the observables a binding
// registers, and rebinds when one changes: at once on the main thread (no frame-callback
// batching), posted to it from any other thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    private final Observable[] registered;
    private final Observable.OnPropertyChangedCallback[] listeners;

    protected ViewDataBinding(View root, int localFieldCount) {
        this.root = root;
        this.registered = new Observable[localFieldCount];
        this.listeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Observable object, int fieldId);

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else {
            new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (registered[localFieldId] == observable) {
            return false;
        }
        if (registered[localFieldId] != null) {
            registered[localFieldId].removeOnPropertyChangedCallback(listeners[localFieldId]);
        }
        registered[localFieldId] = observable;
        if (observable != null) {
            listeners[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            observable.addOnPropertyChangedCallback(listeners[localFieldId]);
        }
        return true;
    }

    /** Tag "layout/..." is slot 0, "binding_N" is slot N, other views go by the id map. */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            index = isRoot ? 0 : -1;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
