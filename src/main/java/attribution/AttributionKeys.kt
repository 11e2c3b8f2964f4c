package attribution

/** The query or extra keys each attribution field is read from, in order of preference. */
object AttributionKeys {
    val sourceKeys = listOf("utm_source", "source")
    val mediumKeys = listOf("utm_medium", "medium")
    val campaignKeys = listOf("utm_campaign", "campaign")
    val contentKeys = listOf("utm_content", "content")
    val termKeys = listOf("utm_term", "term")
    val idKeys = listOf("utm_id", "campaign_id")
}
