package com.moe.pushlibrary.activities

import android.app.Activity

/**
 * Stand-in for the push SDK's rich-landing web page activity: the project only names its class
 * (a push whose gcm_activityName is this class opens gcm_webUrl in it).
 */
open class MoEActivity : Activity()
