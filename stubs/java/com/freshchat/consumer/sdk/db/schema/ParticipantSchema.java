// Stand-in for the Freshchat SDK's participants table schema (the SDK is not served by Maven Central).
package com.freshchat.consumer.sdk.db.schema;

public class ParticipantSchema {
    public static final String CREATE_TABLE = "CREATE TABLE participants (alias TEXT PRIMARY KEY,"
            + " first_name TEXT, last_name TEXT, profile_pic_url TEXT, email TEXT)";

    public String[] getColumns() {
        return new String[] {"alias", "first_name", "last_name", "profile_pic_url", "email"};
    }
}
