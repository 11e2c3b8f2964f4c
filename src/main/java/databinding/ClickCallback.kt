package databinding

/**
 * A bound view's click, handed to the binding without the view.
 */
fun interface ClickCallback {
    fun onClick()
}
