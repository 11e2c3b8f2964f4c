package co.belrabex.hyperkyc.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope

/** Base of the KYC SDK's fragments: [initViews] runs once the view is made. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    val lifecycleScope: LifecycleCoroutineScope
        get() = ownerLifecycleScope

    abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /** Shows the image at [url] as the screen's background; none when there is no url. */
    fun loadBackground(url: String?) {
        if (url.isNullOrBlank()) return
        Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(requireView()) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = placeholder
            }
        })
    }
}
