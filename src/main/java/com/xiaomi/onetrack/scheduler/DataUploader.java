/*
 * Drains the local event cache in batches once a set of preconditions pass. uploadEvents first
 * asks canUpload. It then repeatedly prunes old rows, pulls one batch from CacheDatabase, and
 * sorts each event's id by the result of HttpClient.isUrlReachable on its category; one group of
 * ids is deleted and the other is marked. The loop stops on a batch flagged last, on a missing or
 * empty batch, or at its pass cap, and any Throwable is caught and logged, so callers never see an
 * exception.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.cache.CacheDatabase;
import com.xiaomi.onetrack.event.EventItem;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtils;

import stringcipher.runtime.core.text.decode.PrimaryStringDecoder;
import stringcipher.runtime.core.text.decode.SecondaryStringDecoder;

import java.util.ArrayList;

public class DataUploader {

    /**
     * Called on ReportScheduler's handler thread for every message id other than 10, so the whole
     * loop runs there, one batch after another.
     */
    public static void uploadEvents() {
        try {

            if (!canUpload()) {
                return;
            }

            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 91),
                    PrimaryStringDecoder.decode(new byte[]{}, 89));

            // loopCount rises only after a non-empty batch, and the test is <= 20, so values 0
            // through 20 each allow a pass and at most 21 batches are handled per call.
            int loopCount = 0;
            while (loopCount <= 20) {
                // Old rows are pruned before every query, so each batch is drawn from what is left
                // after that removal.
                CacheDatabase.getInstance().deleteOld();

                EventBatch batch = CacheDatabase.getInstance().queryBatch();
                if (batch != null) {
                    ArrayList<EventItem> items = batch.events;

                    if (items != null && items.size() > 0) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        ArrayList<Integer> ids2 = new ArrayList<>();
                        // Ids are split into two lists so that each group needs one database call
                        // rather than one call per event.
                        for (EventItem item : batch.events) {
                            boolean upload = HttpClient.isUrlReachable(item.getCategory());

                            int id = item.getId();
                            if (upload) {
                                ids.add(id);
                            } else {
                                ids2.add(id);
                            }
                        }

                        // These guards skip the database call when a group is empty.
                        if (ids.size() > 0) {
                            CacheDatabase.getInstance().deleteByIds(ids);
                        }

                        if (ids2.size() > 0) {
                            CacheDatabase.getInstance().markUploaded(ids2);
                        }

                        loopCount ++;
                        // A batch flagged last ends the call right after its ids are handled;
                        // otherwise continue starts the next pass.
                        if (batch.last) {
                            Logger.log(PrimaryStringDecoder.decode(new byte[]{50, 114, 88, 90, 116, 100, 121, 121, 49, 89, 68, 119, 110, 80, 79, 83, 57, 112, 80, 104, 10}, 138), SecondaryStringDecoder.decode(new byte[]{}, 226));
                            return;
                        }
                        continue;
                    }
                }

                // Reached when the query gives null or an empty event list; the call ends here
                // instead of retrying.
                Logger.log(PrimaryStringDecoder.decode(new byte[]{115, 57, 121, 119, 51, 76, 88, 98, 118, 79, 109, 90, 57, 90, 114, 55, 110, 47, 113, 73, 10}, 227), PrimaryStringDecoder.decode(new byte[]{}, 128));
                return;

            }
        } catch (Throwable e) {
            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 58),
                    PrimaryStringDecoder.decode(new byte[]{}, 252) + e.getMessage());
        }
    }

    /**
     * Returns false at the first failing check, in this order: StringUtils.isBlocked, then no
     * network connection, then a cache count of zero. Each failure logs before it returns.
     */
    private static boolean canUpload() {

        if(StringUtils.isBlocked(SecondaryStringDecoder.decode(new byte[]{}, 221))){
            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 4), SecondaryStringDecoder.decode(new byte[]{}, 73));
            return false;
        }

        boolean available = NetworkUtils.isConnected();
        if (!available) {
            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 48), PrimaryStringDecoder.decode(new byte[]{}, 139));
            return false;
        }

        long count = CacheDatabase.getInstance().count();
        if (count == 0L) {
            Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 139), SecondaryStringDecoder.decode(new byte[]{}, 237));
            return false;
        }

        return true;
    }

}
