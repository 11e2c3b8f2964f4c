/*
 * Every invocation returns the same WebViewModel companion Factory, typed as Any.
 */
package app.webview2

import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel

object ViewModelFactoryProvider : () -> Any{
    override fun invoke(): Any {
        return WebViewModel.Companion.Factory
    }
}
