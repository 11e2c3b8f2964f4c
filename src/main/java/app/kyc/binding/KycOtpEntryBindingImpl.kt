/*
 * Data binding for an OTP entry form whose state comes from OfflineKycViewModel: isSubmitting,
 * countdownTimer and otpValue drive the progress, resend and submit views. Pending changes are
 * recorded as bits in dirtyFlags by init, setViewModel and onFieldChange. executeBindings consumes
 * them in one pass: it clears the flags under the lock, re-registers the observables and updates
 * only the views whose bits were set. Clicks from the two ClickListeners reach onClick with id 1
 * for resend and 2 for submit, and both act through the view model's web view.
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
import app.kyc.webview.autoClickButton
import app.kyc.webview.injectShareCodeListener
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

class KycOtpEntryBindingImpl private constructor(view: View, bindings: Array<Any?>) :
    AbstractOtpFormBinding(
        view,
        bindings[5] as CircularProgressIndicator,
        bindings[1] as TextInputEditText,
        bindings[0] as RelativeLayout,
        bindings[4] as MaterialButton,
        bindings[3] as MaterialButton
    ),
    ClickHandler {
    /**
     * Attached to otpField only in the pass where bit 0x10 is set, which is the first pass after
     * init.
     */
    val textChangeListener = OtpTextChangeListener(this)
    /**
     * All bits stay set until init narrows them to 0x10, the bit that also attaches the text
     * watcher and click listeners in executeBindings().
     */
    var dirtyFlags: Long = -1L
    /**
     * Comes from mapped slot 2, the one view among slots 0 to 5 that the superclass constructor
     * does not take.
     */
    val resendText: MaterialTextView
    /**
     * The ids 2 and 1 given to these listeners are the sourceId values that onClick uses to tell
     * submit from resend.
     */
    val submitClickListener: ClickListener
    val resendClickListener: ClickListener

    /**
     * mapBindings fills a 15-slot array, and this class reads only slots 0 to 5 from it.
     */
    constructor(view: View) : this(view, mapBindings(view))

    init {
        this.progressBar.setTag(null)
        this.resendText = bindings[2] as MaterialTextView
        this.resendText.setTag(null)
        this.otpField.setTag(null)
        this.rootLayout.setTag(null)
        this.submitButton.setTag(null)
        this.resendButton.setTag(null)
        view.setTag(2131362037, this)
        this.submitClickListener = ClickListener(this, 2)
        this.resendClickListener = ClickListener(this, 1)
        synchronized(this) {
            this.dirtyFlags = 16L
        }
        // Schedules the first executeBindings, which sees bit 0x10 and attaches the text watcher
        // and both click listeners.
        requestRebind()
    }

    override fun setViewModel(viewModel: OfflineKycViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x8 is the view-model bit, part of every field mask.
            this.dirtyFlags = this.dirtyFlags or 8L
        }
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                // submit the entered OTP
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // isSubmitting turns true even when webView is null, and then nothing else is
                    // done.
                    viewModel.isSubmitting.set(true)
                    val kycWebView = viewModel.webView
                    if (kycWebView != null) {
                        // the OTP must be present before submitting
                        val otp = viewModel.otpValue.get()!!
                        kycWebView.lifecycle.coroutineScope.launch { kycWebView.autoClickButton() }
                        kycWebView.startSubmitLoop()
                        // a share-code form that the page shows after the submit gets the listener too
                        kycWebView.shareCodeJob?.cancel()
                        // Cancelling first leaves only the newly launched job stored. The
                        // share-code form's onClick replaces this same shareCodeJob.
                        kycWebView.shareCodeJob = kycWebView.lifecycle.coroutineScope.launch { kycWebView.injectShareCodeListener() }
                    }
                }
            }
        } else {
            // resend the OTP
            val viewModel = this.viewModel
            if (viewModel != null) {
                val kycWebView = viewModel.webView
                if (kycWebView != null) {
                    // Resend clears the entered OTP and restarts the countdown at 60. The resend
                    // row shows again only after the countdown drops below 0.
                    viewModel.otpValue.set("")
                    viewModel.countdownTimer.set(60)
                    val binding = kycWebView.binding
                    if (binding != null) {
                        // The script clicks the first page element with that class name, if there
                        // is one.
                        binding.webView.loadUrl("javascript:(function(){var submitBtn = document.getElementsByClassName('form-section__resend-otp-button')[0];if(submitBtn){submitBtn.click();}})();")
                    }
                }
            }
        }
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mean isSubmitting, countdownTimer and otpValue changed, 0x8 means the
     * view model changed, and 0x10 marks the initial pass. Bits 0x20 to 0x4000 are added here to
     * record which branch each condition took. Example on the first pass (0x18) with isSubmitting
     * false, countdown 42 and otp "12345": progress GONE, submit VISIBLE, field enabled, resend
     * GONE, label "Didn't get OTP? Resend in 42 seconds", and submit disabled because the OTP is
     * incomplete.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        var defaultLabel: String? = null
        var isVerifyingField: ObservableBoolean? = null
        var isVerifying = false
        var progressVisibility = 0
        var countdown = 0
        var countdownFinished = false
        var otp: String? = null
        var otpComplete = false
        var resendVisibility = 0
        var submitVisibility = 0
        var fieldEnabled = false
        // 0x19 is initial, view model or isSubmitting. 0x1a is initial, view model or countdown.
        // 0x1d also includes isSubmitting, so a change to submitting re-reads the OTP as well.
        if ((dirtyFlags and 0x1fL) != 0L) {
            val verifyingBits = dirtyFlags and 0x19L
            if (verifyingBits != 0L) {
                isVerifyingField = viewModel?.isSubmitting
                this.updateRegistration(0, isVerifyingField)
                isVerifying = isVerifyingField?.get() ?: false
                if (verifyingBits != 0L) {
                    // 0x5000 records the submitting branch and 0x2800 the idle branch.
                    dirtyFlags = dirtyFlags or if (isVerifying) 0x5000L else 0x2800L
                }
                progressVisibility = if (isVerifying) View.VISIBLE else View.GONE
                submitVisibility = if (isVerifying) View.GONE else View.VISIBLE
                fieldEnabled = !isVerifying
            }
            val countdownBits = dirtyFlags and 0x1aL
            if (countdownBits != 0L) {
                val countdownField = viewModel?.countdownTimer
                this.updateRegistration(1, countdownField)
                countdown = countdownField?.get() ?: 0
                // Only values below 0 count as finished, so a countdown of 0 still shows "Resend
                // in 0 seconds".
                countdownFinished = countdown < 0
                if (countdownBits != 0L) {
                    // 1088 (0x440) records the finished branch and 544 (0x220) the running branch.
                    // Bit 0x20 selects the "Resend in" label below.
                    dirtyFlags = dirtyFlags or if (countdownFinished) 1088L else 544L
                }
                resendVisibility = if (countdownFinished) View.VISIBLE else View.GONE
            }
            val otpBits = dirtyFlags and 0x1dL
            if (otpBits != 0L) {
                val otpObservable = viewModel?.otpValue
                this.updateRegistration(2, otpObservable)
                otp = otpObservable?.get()
                // Only exactly six characters count: "12345" and "1234567" both leave otpComplete
                // false, and bit 0x80 is set instead of 0x100.
                otpComplete = (otp?.length ?: 0) == 6
                if (otpBits != 0L) {
                    dirtyFlags = dirtyFlags or if (otpComplete) 0x100L else 0x80L
                }
            }
        }
        var resendLabel: String? =
            if ((dirtyFlags and 0x20L) != 0L) "Didn't get OTP? Resend in $countdown seconds" else null
        var submitEnabled: Boolean
        // When only the OTP bit is dirty, the 0x19 block above is skipped and fieldEnabled keeps
        // its default false. This branch re-reads isSubmitting so that submitEnabled gets the
        // current value.
        if ((dirtyFlags and 0x100L) != 0L) {
            if (viewModel != null) {
                isVerifyingField = viewModel.isSubmitting
            }
            submitEnabled = false
            this.updateRegistration(0, isVerifyingField)
            if (isVerifyingField != null) {
                isVerifying = isVerifyingField.get()
            }
            if ((dirtyFlags and 0x19L) != 0L) {
                dirtyFlags = dirtyFlags or if (isVerifying) 0x5000L else 0x2800L
            }
            fieldEnabled = !isVerifying
        } else {
            submitEnabled = false
        }
        val labelBits = dirtyFlags and 0x1aL
        if (labelBits != 0L) {
            // Once the countdown is finished the label drops the seconds and becomes just "Didn't
            // get OTP? ".
            if (countdownFinished) {
                defaultLabel = "Didn't get OTP? "
                resendLabel = defaultLabel
            }
        } else {
            resendLabel = defaultLabel
        }
        val submitBits = dirtyFlags and 0x1dL
        // submitting needs a complete OTP and no verification in progress
        if (submitBits != 0L && otpComplete) {
            // Example: otp "123456" with isSubmitting false enables submit. The same OTP while
            // submitting leaves it disabled.
            submitEnabled = fieldEnabled
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            this.progressBar.setVisibility(progressVisibility)
            this.otpField.setEnabled(fieldEnabled)
            this.submitButton.setVisibility(submitVisibility)
        }
        if (labelBits != 0L) {
            BindingAdapters.setText(this.resendText, resendLabel)
            this.resendButton.setVisibility(resendVisibility)
        }
        // 0x1c is initial, view model or OTP, so the OTP text is not written back when only
        // isSubmitting or the countdown changes.
        if ((dirtyFlags and 0x1cL) != 0L) {
            BindingAdapters.setText(this.otpField, otp)
        }
        // Only init sets 0x10, so the listeners are attached once and not on later rebinds.
        if ((dirtyFlags and 0x10L) != 0L) {
            BindingAdapters.setTextWatcher(this.otpField, textChangeListener)
            this.submitButton.setOnClickListener(submitClickListener)
            this.resendButton.setOnClickListener(resendClickListener)
        }
        if (submitBits != 0L) {
            this.submitButton.setEnabled(submitEnabled)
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
     * localFieldId 0, 1 and 2 are the ids executeBindings() uses for isVerifying, countdown and otp. Only
     * fieldId 0 marks the matching bit dirty.
     */
    override fun onFieldChange(localFieldId: Int, observable: Observable?, fieldId: Int): Boolean {
        var changed = false
        // Local id 0 sets bit 0x1, id 1 sets 0x2 and id 2 sets 0x4. Any other id returns false and
        // leaves the flags unchanged.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false
                }
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 4L
                        changed = true
                    }
                }
                return changed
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
            // Views with these ids go into slots 6 to 14, which this class never reads.
            sViewsWithIds.put(2131362859, 6)
            sViewsWithIds.put(2131362637, 7)
            sViewsWithIds.put(2131362636, 8)
            sViewsWithIds.put(2131362697, 9)
            sViewsWithIds.put(2131362006, 10)
            sViewsWithIds.put(2131362007, 11)
            sViewsWithIds.put(2131362008, 12)
            sViewsWithIds.put(2131362009, 13)
            sViewsWithIds.put(2131361927, 14)
        }

        private fun mapBindings(view: View): Array<Any?> {
            // Fifteen slots cover the highest mapped slot, 14.
            val bindings = arrayOfNulls<Any>(15)
            ViewDataBinding.mapBindings(view, bindings, sViewsWithIds, true)
            return bindings
        }
    }
}
