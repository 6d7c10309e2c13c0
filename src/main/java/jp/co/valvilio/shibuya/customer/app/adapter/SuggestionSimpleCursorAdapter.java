/*
 * Cursor adapter whose only change is the text it gives for a row: the value of the cursor's
 * "suggestion" column.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

public class SuggestionSimpleCursorAdapter extends SimpleCursorAdapter {

    public SuggestionSimpleCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        // getColumnIndex returns -1 for an absent column, so the cursor must include "suggestion".
        return cursor.getString(cursor.getColumnIndex("suggestion"));
    }
}
