/*
 * Builds a log line for one boolean state, picked by kind from fourteen cases, with target adding
 * context in some cases. Some kinds cast target to their own type when invoked, so callers must
 * pair each of those kinds with a matching object. Every case prints the flag, and the kinds that
 * never cast target ignore it.
 */
package app.message.logs

import android.app.Activity
import android.os.Bundle
import app.deviceinfo.AttributePair
import app.inapp.resizeablenudge.ResizeableNudgeBuilder
import com.moengage.inapp.model.enums.InAppPosition

class FlagStateLog(
  val target: Any,
  val flag: Boolean,
  val kind: Int
) : Function0<Any> {

  /** Same as the primary constructor, with flag and target given in the other order. */
  constructor(flag: Boolean, first: Any, second: Int) : this(first, flag, second)

  /**
   * Kinds 2, 3, 4, 7, 8 and 10 need target to be a Bundle, String, AttributePair, InAppPosition,
   * Activity and ResizeableNudgeBuilder respectively; any other type makes the cast throw.
   */
  override fun invoke(): Any = when (kind) {
    0 -> {
      "PushBase_${"8.3.2"}_ConditionValidator shouldDismissPreviousCampaign() : should previous campaign be dismissed? $flag"
    }
    1 -> {
      "PushBase_${"8.3.2"}_NotificationHandler handleNotification() : isReNotification: $flag"
    }
    2 -> {
      val isClicked = flag
      val payload = target as Bundle
      "PushBase_${"8.3.2"}_Utils deleteCachedImages(): Will try to delete cached images for the campaign. isNotificationClicked=$isClicked payload=$payload"
    }
    3 -> {
      val sync = flag
      val src = target as String
      "PushBase_${"8.3.2"}_PermissionHandler updatePermissionStateIfRequired():shouldTriggerSync: $sync, source: $src"
    }
    4 -> {
      val isOn = flag
      val pair = target as AttributePair
      "PushBase_${"8.3.2"}_PermissionHandler updatePermissionStateIfRequired(): currentState: $isOn, deviceAttribute: $pair"
    }
    5 -> {
      val enabled = flag
      "InApp_${"8.7.1"}_DeliveryLogger isStatsLoggingEnabled() : $enabled"
    }
    6 -> {
      val inProgress = flag
      "InApp_${"8.7.1"}_InAppController updateSessionTerminationInProgressState(): $inProgress"
    }
    7 -> {
      val position = flag
      // The line prints target as the position and the flag as isNudgeProcessing.
      val pos = target as InAppPosition
      "InApp_${"8.7.1"}_InAppModuleManager isNudgePositionProcessing(): position: $pos: isNudgeProcessing: $position"
    }
    8 -> {
      val fromOnResume = flag
      // Prints the runtime class name, so an Activity subclass shows its own name.
      val activity = target as Activity
      "InApp_${"8.7.1"}_InAppModuleManager registerActivity() : ${activity::class.java.name}, fromOnResume: $fromOnResume"
    }
    9 -> {
      val hasFocus = flag
      "InApp_${"8.7.1"}_WidgetBuilder onFocusChange() : hasFocus: $hasFocus"
    }
    10 -> {
      val isMute = flag
      // Unlike the other cases, the prefix comes from the builder's own tag rather than a fixed
      // version string.
      val nudgeBuilder = target as ResizeableNudgeBuilder
      "${nudgeBuilder.tag} handleAudioController(): isMute=$isMute"
    }
    11 -> {
      val state = flag
      "InApp_${"8.7.1"}_InAppRepository isModuleEnabled() : $state"
    }
    12 -> {
      val blocked = flag
      "Core_AuthorityHandler isAuthorityBlocked(): $blocked"
    }
    else -> {
      val enabled = flag
      "PluginNotificationPermissionResultListener onPermissionResult() : $enabled"
    }
  }
}
