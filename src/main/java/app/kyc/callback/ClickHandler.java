package app.kyc.callback;

/**
 * Receives the clicks of a binding's views, each told apart by the id its ClickListener was given.
 */
public interface ClickHandler {
    void onClick(int viewId);
}
