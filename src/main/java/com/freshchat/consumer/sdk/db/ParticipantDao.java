/*
 * Stores participant records (alias, first name, last name, profile picture URL and email) in the
 * "participants" SQLite table and reads them back. getParticipants queries all schema columns,
 * resolves column positions once with mapColumnIndexes, then builds a Participant per row through
 * readParticipant. saveParticipants turns each Participant into ContentValues and replaces its row
 * one at a time. Database calls pass through SQLiteInstrumentation on the handle returned by
 * getDatabase.
 */
package com.freshchat.consumer.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.beans.Participant;
import com.freshchat.consumer.sdk.db.schema.ParticipantSchema;
import com.freshchat.consumer.sdk.util.CollectionUtils;
import com.freshchat.consumer.sdk.util.ErrorReporter;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ParticipantDao extends BaseDao {

    /**
     * Built once per class load and shared by every instance, so each query selects the same
     * column list.
     */
    private static final String[] columns = new ParticipantSchema().getColumns();
    private final Context context;

    public ParticipantDao(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    private static ContentValues toContentValues(@NonNull final Participant participant) {
        final ContentValues contentValues = new ContentValues();
        // These keys are the same names mapColumnIndexes looks up, so a value written here is read
        // back under the same name.
        contentValues.put("alias", participant.getAlias());
        contentValues.put("first_name", participant.getFirstName());
        contentValues.put("last_name", participant.getLastName());
        contentValues.put("profile_pic_url", participant.getProfilePicUrl());
        contentValues.put("email", participant.getEmail());
        return contentValues;
    }

    @NonNull
    private Cursor queryParticipants() {
        final SQLiteDatabase db = getDatabase();
        // All selection, grouping and ordering arguments are null, so every row is returned in no
        // guaranteed order.
        return SQLiteInstrumentation.query(
                db, "participants", columns, null, null, null, null, null);
    }

    private Participant readParticipant(@NonNull final Cursor cursor,
                                        @NonNull final Map<String, Integer> indexMap) {
        Participant participant = null;
        if (isUsable(cursor)) {
            // Each lookup unboxes the index from indexMap, so the map must hold all five names; a
            // missing key throws, which getParticipants catches and reports.
            final String alias = cursor.getString(indexMap.get("alias"));
            final String firstName = cursor.getString(indexMap.get("first_name"));
            final String lastName = cursor.getString(indexMap.get("last_name"));
            final String profilePicUrl = cursor.getString(indexMap.get("profile_pic_url"));
            final String email = cursor.getString(indexMap.get("email"));

            participant = new Participant();
            participant.setAlias(alias);
            participant.setFirstName(firstName);
            participant.setLastName(lastName);
            participant.setProfilePicUrl(profilePicUrl);
            participant.setEmail(email);
        }
        return participant;
    }

    @NonNull
    public List<Participant> getParticipants() {
        Cursor cursor = null;
        final List<Participant> participantList = new ArrayList<>();
        try {
            cursor = queryParticipants();
            if (hasFirstRow(cursor)) {
                final Map<String, Integer> indexMap = mapColumnIndexes(cursor);
                // A do-while is used so the row already positioned when hasFirstRow succeeds is
                // read before moveToNext advances.
                do {
                    final Participant participant = readParticipant(cursor, indexMap);
                    if (participant != null) {
                        participantList.add(participant);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Reading stops at the first exception, but rows already added stay in the returned
            // list, so a failure on the third of five rows yields two participants.
            ErrorReporter.report(e);
        } finally {
            // The cursor is still null here if queryParticipants itself threw.
            closeQuietly(cursor);
        }
        return participantList;
    }

    /**
     * Inserts or replaces each participant; the result holds one success flag per participant.
     */
    @NonNull
    public List<Boolean> saveParticipants(@NonNull List<Participant> participants) {
        final List<Boolean> result = new ArrayList<>();
        // An empty input gives an empty result list.
        if (CollectionUtils.isNotEmpty(participants)) {
            for (Participant entry : participants) {
                final ContentValues contentValues = toContentValues(entry);
                // Rows are written one by one with no transaction, so rows saved before a failing
                // one stay saved.
                final SQLiteDatabase db = getDatabase();
                // replace returns -1 on failure, so for three participants where only the second
                // fails the result is [true, false, true].
                final boolean add = SQLiteInstrumentation.replace(
                        db, "participants", null, contentValues) != -1;
                result.add(add);
            }
        }
        return result;
    }

    @NonNull
    public Map<String, Integer> mapColumnIndexes(@NonNull final Cursor cursor) {
        final Map<String, Integer> indexMap = new HashMap<>();
        // When the cursor is rejected the map is returned empty.
        if (isUsable(cursor)) {
            indexMap.put("alias", cursor.getColumnIndex("alias"));
            indexMap.put("first_name", cursor.getColumnIndex("first_name"));
            indexMap.put("last_name", cursor.getColumnIndex("last_name"));
            indexMap.put("profile_pic_url", cursor.getColumnIndex("profile_pic_url"));
            indexMap.put("email", cursor.getColumnIndex("email"));
        }
        return indexMap;
    }
}
