package app.handlers

import app.inapp.model.enums.EvaluationReason

/**
 * Delivery-stats codes recorded for a campaign that fails a check, per stage: evaluation
 * (selecting the campaign), payload (before its view is shown) and priority.
 */
internal object Payload {

    val evaluationFailureReasons: Map<EvaluationReason, String> = mapOf(
        EvaluationReason.GLOBAL_DELAY to "PRT_GBL_DEL",
        EvaluationReason.EXPIRY to "PRT_EXP",
        EvaluationReason.INVALID_SCREEN to "PRT_SCR_MISMATCH",
        EvaluationReason.INVALID_CONTEXT to "PRT_CTX_MISMATCH",
        EvaluationReason.MAX_COUNT to "PRT_MAX_TIM_SWN",
        EvaluationReason.CAMPAIGN_DELAY to "PRT_MIN_DEL",
        EvaluationReason.BLOCKED_ON_SCREEN to "PRT_SCR_BLK",
        EvaluationReason.ORIENTATION_NOT_SUPPORTED to "PRT_ORT_UNSUPP",
        EvaluationReason.NUDGE_POSITION_UNAVAILABLE to "PRT_NUDGE_PSTN_UNAVL",
        EvaluationReason.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED to "PRT_NUDGE_SCR_MAX_SHW_LMT",
        EvaluationReason.CAMPAIGN_PURPOSE_SERVED to "PRT_CMP_PURPOSE_SERVED",
        EvaluationReason.TRIGGERED_CONDITION_USER_NOT_ON_APP to "PRT_USR_NOT_ON_APP",
        EvaluationReason.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED to "PRT_SEC_PATH_EXP"
    )

    val payloadFailureReasons: Map<EvaluationReason, String> = mapOf(
        EvaluationReason.GLOBAL_DELAY to "IMP_GBL_DEL",
        EvaluationReason.EXPIRY to "IMP_EXP",
        EvaluationReason.INVALID_SCREEN to "IMP_SCR_CHG",
        EvaluationReason.INVALID_CONTEXT to "IMP_CTX_CHG",
        EvaluationReason.MAX_COUNT to "IMP_MAX_TIM_SHW",
        EvaluationReason.CAMPAIGN_DELAY to "IMP_MIN_DEL",
        EvaluationReason.BLOCKED_ON_SCREEN to "IMP_SCR_BLK",
        EvaluationReason.ORIENTATION_NOT_SUPPORTED to "IMP_ORT_UNSUPP",
        EvaluationReason.NUDGE_POSITION_UNAVAILABLE to "IMP_NUDGE_PSTN_UNAVL",
        EvaluationReason.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED to "IMP_NUDGE_SCR_MAX_SHW_LMT",
        EvaluationReason.CAMPAIGN_PURPOSE_SERVED to "IMP_CMP_PURPOSE_SERVED"
    )

    val priorityFailureReasons: Map<EvaluationReason, String> = evaluationFailureReasons
}
