/*
 * Keeps a list of AdRecord objects in one PrefsStore, stored as a JSON string next to a separate
 * int count, through static methods that share a lazily created store. saveRecords merges incoming
 * records into the loaded list, sorts it by timestamp and rewrites both the JSON and the count.
 * removeRecord deletes by id and rewrites both the same way. Readers such as getFirstRecord
 * reparse the JSON on every call, while isEmpty reads only the count. For that reason, every write
 * updates the count together with the list.
 */
package ad.popup.activate;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ad.util.Logger;
import app.ad.util.PrefsStore;

import i1IIIi.i1II1i.iiIiII11.i1Iii1ii.i1I1i11;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdRecordCache {

    public static PrefsStore store;

    /**
     * The store is created on first use and reused by every later call.
     */
    public static PrefsStore getStore() {
        if (store == null) {
            store = new PrefsStore(ByteStringDecoder.decode(new byte[]{}, 11));
        }
        return store;
    }

    /**
     * 获取广告信息暂存的总个数
     */
    public static int getRecordCount() {
        return getStore().getInt(StringDecoder2.decode(new byte[]{}, 211), 0);
    }

    /**
     * 从本地存储中加载广告信息列表
     */
    public static List<AdRecord> loadRecords() {
        // Returns null both when nothing is stored and when parsing fails (the error is logged),
        // so callers must check for null as well as for an empty list.
        String json = getStore().getString(ByteStringDecoder.decode(new byte[]{}, 247), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<AdRecord> list = null;
        try {
            list = GsonHolder.b().iiI11iI1(json, new i1I1i11<List<AdRecord>>() {}.i1II1i());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 93), e.getMessage());
        }
        return list;
    }

    /**
     * 将广告信息列表保存到本地存储
     */
    public static void saveRecords(List<AdRecord> adRecordList, boolean skipRepeat) {
        // A null or empty input leaves storage untouched, so this cannot be used to clear the
        // list.
        if(adRecordList != null && !adRecordList.isEmpty()) {
            List<AdRecord> oldDataList = loadRecords();
            if(oldDataList != null) {
                // With skipRepeat, each stored record whose id matches an incoming one is dropped
                // first, so the incoming copy replaces it. For example, stored ids [1,2] plus
                // incoming [2,3] give [1,2,3], with the new 2. Without skipRepeat, the same id can
                // appear more than once.
                if(skipRepeat) {
                    List<AdRecord> repeatItems = new ArrayList<>();
                    for(AdRecord adItem : adRecordList) {
                        int index = findRecordIndex(oldDataList, adItem);
                        if(index != -1) {
                            repeatItems.add(oldDataList.get(index));
                        }
                    }
                    // removeAll matches the exact instances gathered from oldDataList, so removal
                    // does not depend on AdRecord equality.
                    oldDataList.removeAll(repeatItems);
                }
                oldDataList.addAll(adRecordList);
                // When nothing was stored before, the caller's own list is sorted in place and
                // saved.
                adRecordList = oldDataList;
            }

            // Sorts ascending by timestamp. Collections.sort is stable, so records with equal
            // timestamps keep their merged order, with stored records before new ones.
            Collections.sort(adRecordList, new Comparator<AdRecord>() {
                @Override
                public int compare(AdRecord o1, AdRecord o2) {
                    if(o1.getTimestamp() == o2.getTimestamp()) {
                        return 0;
                    } else if(o1.getTimestamp() < o2.getTimestamp()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            getStore().setString(ByteStringDecoder.decode(new byte[]{}, 141), GsonHolder.b().iiiiII(adRecordList));
            // The count is written with the JSON so that isEmpty, which reads only the count,
            // matches the saved list.
            getStore().setInt(ByteStringDecoder.decode(new byte[]{}, 172), adRecordList.size());
        }
    }

    /**
     * 在列表中查找adItem广告对应的索引
     * @param adItemList 广告信息列表
     * @param adItem 需要查找的广告信息
     * @return 如果找到，则返回其索引，否则返回-1
     */
    public static int findRecordIndex(List<AdRecord> adItemList, AdRecord adItem) {
        // Matches on id alone and skips null entries; the first match wins. adItem must be
        // non-null, since its id is read on each pass.
        for(int i = 0; i < adItemList.size(); i++) {
            AdRecord d = adItemList.get(i);
            if(d != null && d.getId() == adItem.getId()) {
                return i;
            }
        }
        return -1;
    }
    /**
     * 获取上次更新日期
     */
    public static long getLastUpdateTime() {
        return getStore().getLong(StringDecoder2.decode(new byte[]{}, 176), 0);
    }

    /**
     * 设置上次更新日期
     */
    public static void setLastUpdateTime(long t) {
        getStore().setLong(StringDecoder2.decode(new byte[]{}, 13), t);
    }

    /**
     * 获取第一条广告信息
     */
    public static AdRecord getFirstRecord() {
        // Reloads from storage on each call and returns the first non-null entry. For a list
        // written by saveRecords, that is the record with the earliest timestamp.
        List<AdRecord> adRecordList = loadRecords();
        if(adRecordList == null || adRecordList.isEmpty()) {
            return null;
        }
        int index = -1;
        for(int i = 0; i < adRecordList.size(); i++) {
            AdRecord adItem = adRecordList.get(i);
            if(adItem != null) {
                index = i;
                break;
            }
        }
        if(index == -1) {
            return null;
        }
        return adRecordList.get(index);
    }

    /**
     * 清除存储的所有广告记录
     */
    public static void clearRecords() {
        // Clears the whole shared store, which also holds the count and the last update time, not
        // just the record list.
        getStore().clear();
    }

    /**
     * Reads only the stored count and never parses the JSON.
     */
    public static boolean isEmpty() {
        return getRecordCount() == 0;
    }

    /**
     * 删除一条广告信息记录
     */
    public static void removeRecord(AdRecord adItem) {
        // Skips loading when the count is already 0.
        if(isEmpty()) {
            return;
        }
        List<AdRecord> adRecordList = loadRecords();
        if(adRecordList == null || adRecordList.isEmpty()) {
            // The JSON is missing or unparsable while the count is non-zero, so the count is reset
            // to 0 to keep isEmpty consistent.
            getStore().setInt(ByteStringDecoder.decode(new byte[]{}, 134), 0);
            return;
        }
        int index = findRecordIndex(adRecordList, adItem);
        // An unknown id leaves both the list and the count unchanged.
        if(index == -1) {
            return;
        }
        adRecordList.remove(index);
        getStore().setString(ByteStringDecoder.decode(new byte[]{}, 102), GsonHolder.b().iiiiII(adRecordList));
        getStore().setInt(StringDecoder2.decode(new byte[]{}, 94), adRecordList.size());
    }
}
