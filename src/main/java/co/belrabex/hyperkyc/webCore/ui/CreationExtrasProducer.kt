package co.belrabex.hyperkyc.webCore.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras

/**
 * Creation extras producer to pass in when creating a View Model Provider lazily
 * @param extrasProducer the creation extras producer
 * @param componentActivity the Component Activity to extract the default creation extras from
 */
internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity
) : () -> CreationExtras {

    /**
     * A supplied producer takes priority; the activity's default extras are used only when
     * extrasProducer is null.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }
}
