package com.moengage.pushbase.activities

/**
 * Opened by a "remind later" action button; handled like any other notification click.
 */
class PushClickDialogTracker : PushTracker()
