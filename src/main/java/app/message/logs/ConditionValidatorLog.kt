/*
 * Returns one of four fixed push-condition log texts, picked by kind, each starting with the tag.
 */
package app.message.logs

import app.lifecycle.ApplicationLifecycleObserver as ApplicationLifecycleHandler

class ConditionValidatorLog(
  val handler: ApplicationLifecycleHandler,
  val kind: Int
) : Function0<Any> {
  private val tag = "PushBase_8.3.2"

  /**
   * Kinds outside 0 to 2, including negatives, all give the isTemplateSupported text.
   */
  override fun invoke(): Any = when (kind) {
    0 -> "${tag}_ConditionValidator canShowPushNotificationInCurrentState() : Check if notification can be shown in current state."
    1 -> "${tag}_ConditionValidator hasMinimumDisplayCriteriaMet() : Not a valid payload."
    2 -> "${tag}_ConditionValidator hasMinimumDisplayCriteriaMet() : required meta to display push is missing"
    else -> "${tag}_ConditionValidator isTemplateSupported() : isTemplateSupported? false"
  }
}
