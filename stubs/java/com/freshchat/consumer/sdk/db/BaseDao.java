// Stand-in for the Freshchat SDK's DAO base (the SDK is not served by Maven Central): opens the
// SDK's local database, with the participants table, and the cursor helpers DAOs use.
package com.freshchat.consumer.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.freshchat.consumer.sdk.db.schema.ParticipantSchema;

public abstract class BaseDao {
    private static final String DATABASE_NAME = "freshchat_stand_in.db";
    private final Context context;

    protected BaseDao(Context context) {
        this.context = context.getApplicationContext();
    }

    protected SQLiteDatabase getDatabase() {
        return new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(ParticipantSchema.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        }.getWritableDatabase();
    }

    protected boolean isUsable(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    protected boolean hasFirstRow(Cursor cursor) {
        return isUsable(cursor) && cursor.moveToFirst();
    }

    protected void closeQuietly(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
