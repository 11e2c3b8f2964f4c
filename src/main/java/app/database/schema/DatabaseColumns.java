/*
 * Holds the column-name arrays used as query projections for the app's tables. Each array starts
 * with "_id" and then lists the table's other columns in a fixed order. Cursor column indexes
 * follow that order, so reordering an entry shifts every index that callers read by position. The
 * class is abstract and has no instance members, so it only serves as a holder for these
 * constants.
 */
package app.database.schema;

public abstract class DatabaseColumns {

    /**
     * Index order is the contract, for example "value" sits at index 2 and "datatype" at index 4
     * of this projection.
     */
    public static final String[] attributeColumns = new String[]{"_id", "name", "value", "last_tracked_time", "datatype"};
    public static final String[] attributeNameValueColumns = new String[]{"_id", "attribute_name", "attribute_value"};
    public static final String[] batchBidColumns = new String[]{"_id", "batch_data", "bid"};
    public static final String[] batchColumns = new String[]{"_id", "batch_data", "retry_count", "retry_reason"};
    public static final String[] campaignColumns = new String[]{"_id", "campaign_id", "type", "status", "state", "priority", "last_updated_time", "template_type", "deletion_time", "last_received_time", "campaign_meta"};
    public static final String[] campaignPayloadColumns = new String[]{"_id", "campaign_id", "campaign_payload", "expiry_time"};
    public static final String[] campaignTtlColumns = new String[]{"_id", "campaign_id", "ttl"};
    /**
     * The first three entries are the same as gtimeDetailsColumns, with "campaign_id" added at
     * index 3.
     */
    public static final String[] gtimeCampaignColumns = new String[]{"_id", "gtime", "details", "campaign_id"};
    public static final String[] gtimeDetailsColumns = new String[]{"_id", "gtime", "details"};
    public static final String[] keyValueColumns = new String[]{"_id", "key", "value", "timestamp"};
    public static final String[] requestPayloadColumns = new String[]{"_id", "timestamp", "request_id", "payload"};
    public static final String[] triggerCampaignColumns = new String[]{"_id", "campaign_id", "module", "trigger_campaign_path", "primary_event_time", "campaign_expiry_time", "time_for_secondary_event", "job_id", "last_primary_event"};
    /**
     * This is the same array object as triggerCampaignColumns, not a copy, so writing an element
     * through either name changes both.
     */
    public static final String[] PROJECTION_TRIGGERED_CAMPAIGN_PATHS = triggerCampaignColumns;
}
