/*
 * Returns a log line that interpolates detail and stage. Their meaning depends on kind: for kind 3
 * they are a mobile number and a message.
 */
package app.message.logs

import app.inapp.log.ActionHandler

internal class CampaignMessageLog(
  val detail: String,
  val stage: String,
  val kind: Int,
) : Function0<Any> {

  /**
   * Accepts a handler but passes only detail, stage and kind to the primary constructor, so the
   * handler is not kept.
   */
  constructor(handler: ActionHandler, detail: String, stage: String, kind: Int) : this(detail, stage, kind)

  override fun invoke(): Any = when (kind) {
    0 -> "PushBase_8.3.2_Utils getNotificationTagFromCampaignId() : Campaign Id: $detail, Notification Tag : $stage"
    1 -> "InApp_8.7.1_HtmlJavaScriptInterface copyText() : text to copy: $detail, message: $stage"
    2 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttributeDate() : name: $detail, iso date: $stage"
    3 -> "InApp_8.7.1_HtmlJavaScriptInterface sms() : mobile number: $detail, message: $stage"
    else -> "InApp_8.7.1_TestInAppEventHelper trackDeliveryFunnelError(): Track Delivery Funnel Event for CampaignId:$detail ,Reason: $stage"
  }
}
