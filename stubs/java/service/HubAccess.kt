// Stand-in for the access interface of a Play-services component hub and its parts (library code,
// not served): only what a forwarding holder calls.
package service

import android.content.Context
import io.sentry.hints.i_2
import shared.SharedComponent

interface HubAccess {
    fun getSharedComponent(): SharedComponent?

    fun getHint(): i_2?

    fun getWorker(): Worker?

    fun getMonitor(): Monitor?

    fun getContext(): Context?
}

interface Worker {
    fun verify()
}

interface Monitor

interface Store

interface Toolkit
