/*
 * Maps a request type to a content URI, queries it and returns one named column of the first row
 * as a string. It returns null when there is no cursor or no row. Types 1 and 2 append the
 * caller's parameter to a base URI, while types 0 and 4 use fixed URIs.
 */
package app.observer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ProviderReader {
    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String param) {
        String result = null;
        Uri uri = null;
        switch (type) {
            case 1:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 232) + param);
                break;
            case 2:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 136) + param);
                break;
            case 0:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 8));
                break;
            case 4:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 230));
                break;
        }

        // Called from ProviderClient's worker thread, so this blocking query runs off the thread
        // that is waiting for the answer.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 160)));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        } else {
            Log.d(StringDecoder2.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 115));
        }
        return result;

    }
}
