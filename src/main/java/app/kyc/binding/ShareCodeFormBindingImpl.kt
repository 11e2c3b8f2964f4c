/*
 * Binds a share-code form to OfflineKycViewModel: shareCode and isSubmitting drive the field text,
 * the action button's enabled state and visibility, and the progress indicator. It uses the same
 * dirty-bit scheme: 0x1 is the share code, 0x2 is isSubmitting, 0x4 is the view model and 0x8 is
 * the initial pass, while higher bits record which visibility branch was taken. A click marks the
 * form as submitting, clicks the page's submit button through the web view and restarts the
 * delayed code submission job.
 */
package app.kyc.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.coroutineScope
import app.internal.BindingAdapters
import app.kyc.callback.ClickHandler
import app.kyc.callback.ClickListener
import app.kyc.offline.OfflineKycViewModel
import app.kyc.webview.clickSubmitButton
import app.kyc.webview.submitDelayedCode
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText

/**
 * Binds the share-code form. Mapped view slots 0 to 3 are the root, share-code field, action
 * button and progress indicator.
 */
class ShareCodeFormBindingImpl private constructor(view: View, bindings: Array<Any?>) :
    AbstractCaptureFormBinding(
        view,
        bindings[3] as CircularProgressIndicator,
        bindings[2] as MaterialButton,
        bindings[1] as TextInputEditText,
        bindings[0] as RelativeLayout
    ),
    ClickHandler {
    /**
     * Starts with all bits set. init narrows it to 8, so the first executeBindings attaches the
     * click listener.
     */
    var dirtyFlags: Long = -1L
    val submitClickListener: ClickListener

    constructor(view: View) : this(view, mapBindings(view))

    init {
        this.progressBar.setTag(null)
        this.actionButton.setTag(null)
        this.photoField.setTag(null)
        this.rootLayout.setTag(null)
        view.setTag(2131362037, this)
        // onClick ignores sourceId, so the id 1 passed here has no effect on what a click does.
        this.submitClickListener = ClickListener(this, 1)
        synchronized(this) {
            this.dirtyFlags = 8L
        }
        requestRebind()
    }

    override fun setViewModel(viewModel: OfflineKycViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x4 is the view-model bit, part of both field masks.
            this.dirtyFlags = this.dirtyFlags or 4L
        }
        requestRebind()
    }

    /**
     * Does nothing when the view model or its web view is null. isSubmitting is set only when both
     * are present.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            val kycWebView = viewModel.webView
            if (kycWebView != null) {
                viewModel.isSubmitting.set(true)
                kycWebView.lifecycle.coroutineScope.launch(Dispatchers.Main) { kycWebView.clickSubmitButton() }
                // replace any submission that is still running
                val activeJob = kycWebView.shareCodeJob
                if (activeJob != null) {
                    activeJob.cancel(null)
                }
                // The job is kept in the web view's shareCodeJob so that a later click here, or
                // the OTP form's submit, can cancel it.
                kycWebView.shareCodeJob = kycWebView.lifecycle.coroutineScope.launch { kycWebView.submitDelayedCode() }
            }
        }
    }

    /**
     * Example: shareCode "123" with isSubmitting false shows the button, hides the progress
     * indicator and disables the button. "1234" enables the button, and while submitting the
     * button is hidden and the progress indicator shown.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        var isLoadingField: ObservableBoolean? = null
        var shareCode: String? = null
        var progressVisibility = 0
        var shareCodeComplete = false
        var buttonVisibility = 0
        // 0xd is initial, view model or share code. 0xe is initial, view model or isSubmitting.
        if ((dirtyFlags and 0xfL) != 0L) {
            if ((dirtyFlags and 0xdL) != 0L) {
                val shareCodeObservable = viewModel?.shareCode
                this.updateRegistration(0, shareCodeObservable)
                shareCode = shareCodeObservable?.get()
                // Only exactly four characters enable the button, so "123" and "12345" both leave
                // it disabled.
                shareCodeComplete = (shareCode?.length ?: 0) == 4
            }
            val loadingBits = dirtyFlags and 0xeL
            if (loadingBits != 0L) {
                if (viewModel != null) {
                    isLoadingField = viewModel.isSubmitting
                }
                this.updateRegistration(1, isLoadingField)
                val isLoading = isLoadingField?.get() ?: false
                if (loadingBits != 0L) {
                    // 160 (0xa0) records the loading branch and 80 (0x50) the idle branch.
                    dirtyFlags = dirtyFlags or if (isLoading) 160L else 80L
                }
                progressVisibility = if (isLoading) View.VISIBLE else View.GONE
                buttonVisibility = if (isLoading) View.GONE else View.VISIBLE
            }
        }
        if ((dirtyFlags and 0xeL) != 0L) {
            this.progressBar.setVisibility(progressVisibility)
            this.actionButton.setVisibility(buttonVisibility)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            // Whether the button is enabled depends only on the code length. While loading the
            // button is GONE either way.
            this.actionButton.setEnabled(shareCodeComplete)
            BindingAdapters.setText(this.photoField, shareCode)
        }
        // Only init sets bit 8, so the click listener is attached once.
        if ((dirtyFlags and 8L) != 0L) {
            this.actionButton.setOnClickListener(submitClickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * localFieldId 0 is the share code and 1 is isLoading in executeBindings(). Only fieldId 0 marks a bit dirty.
     */
    override fun onFieldChange(localFieldId: Int, observable: Observable?, fieldId: Int): Boolean {
        var changed = false
        // Local id 0 sets bit 0x1 and id 1 sets 0x2. Any other id returns false and leaves the
        // flags unchanged.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Views with these ids go into slots 4 to 11, which this class never reads.
            sViewsWithIds.put(2131362859, 4)
            sViewsWithIds.put(2131362751, 5)
            sViewsWithIds.put(2131362750, 6)
            sViewsWithIds.put(2131362006, 7)
            sViewsWithIds.put(2131362007, 8)
            sViewsWithIds.put(2131362008, 9)
            sViewsWithIds.put(2131362009, 10)
            sViewsWithIds.put(2131361927, 11)
        }

        private fun mapBindings(view: View): Array<Any?> {
            // Twelve slots cover the highest mapped slot, 11.
            val bindings = arrayOfNulls<Any>(12)
            ViewDataBinding.mapBindings(view, bindings, sViewsWithIds, true)
            return bindings
        }
    }
}
