package app.kyc.callback;

import android.view.View;

/**
 * Forwards a view's click to the binding's ClickHandler with a fixed id.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int viewId;

    public ClickListener(ClickHandler handler, int viewId) {
        this.handler = handler;
        this.viewId = viewId;
    }

    @Override
    public final void onClick(View view) {
        this.handler.onClick(this.viewId);
    }
}
