// Stand-in for androidx.lifecycle.viewmodel.CreationExtras of lifecycle-viewmodel 2.5+ (the build pins
// lifecycle 2.3.1, whose activity and fragment have no creation extras): only what the project calls.
// Drop this file when lifecycle moves to 2.5 or later.
package androidx.lifecycle.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory

abstract class CreationExtras {
    object Empty : CreationExtras()
}

/** The default of lifecycle 2.5's HasDefaultViewModelProviderFactory: no extras. */
val HasDefaultViewModelProviderFactory.defaultViewModelCreationExtras: CreationExtras
    get() = CreationExtras.Empty
