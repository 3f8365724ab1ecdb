/*
 * Callback contract for handling one click payload record.
 */
package app.launch.click;

import app.json.PayloadRecord;

public interface ClickListener {
    void handle(PayloadRecord request);
}
