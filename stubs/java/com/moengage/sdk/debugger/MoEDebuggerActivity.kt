package com.moengage.sdk.debugger

import android.app.Activity

/**
 * Stand-in for the push SDK's debugger screen (not in the project): the debugger helpers share
 * its info from it.
 */
open class MoEDebuggerActivity : Activity()
