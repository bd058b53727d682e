/*
 * SQLite helper for one table of push messages. getInstance gives one shared helper. queryMessages
 * builds a filtered, newest-first query and maps each row to a PushMessage. update writes a
 * PushMessage's fields back to the row with its push_id.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarilia.mit_atrade.trapattern.common.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the push messages received, read when no account is logged in.
 * summary "2" marks a message as read.
 */
public class MessageDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "push_message.db";
    private static final String TABLE = "push_message";
    private static final String COLUMNS = "push_id, msg_id, title, summary, content, activity, action_type, update_time, custom_content";

    private static MessageDao instance;

    private MessageDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized MessageDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared helper holds no Activity.
            instance = new MessageDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns push_id on insert, and update matches rows on it.
        db.execSQL("CREATE TABLE " + TABLE + " (push_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
                + " summary TEXT, content TEXT, activity TEXT, action_type INTEGER, update_time TEXT, custom_content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The newest messages, at most limit of them; a non-empty summary keeps only messages with that mark,
     * a non-empty keyword only those whose title contains it.
     */
    public List<PushMessage> queryMessages(int limit, String summary, String keyword) {
        // WHERE 1 = 1 lets each optional filter be appended with AND, whatever was added before
        // it.
        StringBuilder sql = new StringBuilder("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE 1 = 1");
        List<String> args = new ArrayList<String>();
        if (summary != null && summary.length() > 0) {
            sql.append(" AND summary = ?");
            args.add(summary);
        }
        if (keyword != null && keyword.length() > 0) {
            sql.append(" AND title LIKE ?");
            // The keyword is bound as a parameter, but a % or _ inside it still acts as a LIKE
            // wildcard; "fee" becomes "%fee%".
            args.add("%" + keyword + "%");
        }
        // update_time is TEXT, so it sorts as text; among equal times, the last inserted row comes
        // first.
        sql.append(" ORDER BY update_time DESC, push_id DESC LIMIT ?");
        args.add(String.valueOf(limit));
        List<PushMessage> messages = new ArrayList<PushMessage>();
        // The placeholders take args in the order they were appended, with the limit last.
        Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                // Cursor indexes follow COLUMNS, 0 push_id through 8 custom_content, which matches
                // the order of the PushMessage constructor's arguments.
                messages.add(new PushMessage(cursor.getInt(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8)));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /** Writes the message's fields back to its stored row. */
    public void update(PushMessage msg) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msg.getMsgId());
        values.put("title", msg.getTitle());
        values.put("summary", msg.getSummary());
        values.put("content", msg.getContent());
        values.put("activity", msg.getActivity());
        values.put("action_type", msg.getActionType());
        values.put("update_time", msg.getUpdateTime());
        values.put("custom_content", msg.getCustomContent());
        // Every column except push_id is overwritten, and a push_id with no row changes nothing.
        // Setting summary to "2" and calling this marks a message as read.
        getWritableDatabase().update(TABLE, values, "push_id = ?", new String[]{String.valueOf(msg.getPushId())});
    }
}
