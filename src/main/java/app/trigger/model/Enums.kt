package app.trigger.model

/** Whether a path node belongs to the primary or the secondary condition. */
enum class ConditionType { PRIMARY, SECONDARY }

/** Whether a node asks for its event to have been executed or not. */
enum class ExecutionState { HAS_EXECUTED, HAS_NOT_EXECUTED }

/** What started an evaluation. */
enum class TriggerPoint { SCHEDULED_JOB, EVENT_PERFORMED }

/** Outcome of evaluating one campaign path. */
enum class EvaluationResult { SUCCESS, CAMPAIGN_EXPIRED, SECONDARY_PATH_EXPIRED, PATH_NOT_COMPLETED }

/** Failure reason reported to the module that owns a campaign. */
enum class CampaignEvaluationResult { CAMPAIGN_EXPIRED, SECONDARY_PATH_TIME_EXPIRED }

/** The module a triggered campaign belongs to; its name is the stored module value. */
enum class CampaignModule { IN_APP, PUSH }
