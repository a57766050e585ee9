package com.ss.union.game.sdk.core.debug.detect;

import base.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one parsed detection run: its id, its start and finish timestamps and its items. parse
 * reads the "data" JSON, builds a DetectItem for each array entry and reorders the items by
 * status. The date getters format the stored timestamps after normalizing seconds to milliseconds.
 */
public class DetectResult {
    private static final String KEY_ID = "id";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_FINISHED_AT = "finished_at";

    private static final String KEY_DETECT_ITEMS = "detect_items";
    public long id;
    private long createdAt;
    private long finishedAt;
    public List<DetectItem> items;

    // A ten-digit timestamp is in seconds
    private long toMillis(long millis) {
        // The length of the decimal string decides the unit. 1234567890 becomes 1234567890000, a
        // thirteen-digit value passes unchanged, and 0 from a missing field stays 0.
        if (("" + millis).length() == 10) {
            return millis * 1000;
        }
        return millis;
    }

    // Failed items first, then passed ones, then undetected ones
    private List<DetectItem> sortByStatus(List<DetectItem> source) {
        // Items are copied into three buckets and concatenated, so the original order within each
        // status is kept.
        List<DetectItem> sorted = new ArrayList<>();
        List<DetectItem> failItems = new ArrayList<>();
        List<DetectItem> successItems = new ArrayList<>();
        List<DetectItem> unDetectItems = new ArrayList<>();
        for (DetectItem item : source) {
            if (item.getStatus() == DetectItem.Status.FAIL) {
                failItems.add(item);
            } else if (item.getStatus() == DetectItem.Status.PASS) {
                successItems.add(item);
            } else {
                unDetectItems.add(item);
            }
        }
        sorted.addAll(failItems);
        sorted.addAll(successItems);
        sorted.addAll(unDetectItems);
        return sorted;
    }

    public String getCreatedDate() {
        return TimeUtils.format(new Date(toMillis(createdAt)), "yyyy-MM-dd HH:mm");
    }

    /**
     * 解析检测结果
     */
    public void parse(String data) {
        try {
            JSONObject json = new JSONObject(data);

            id = json.optLong(KEY_ID);

            createdAt = json.optLong(KEY_CREATED_AT);

            finishedAt = json.optLong(KEY_FINISHED_AT);

            JSONArray itemsArr = json.optJSONArray(KEY_DETECT_ITEMS);

            // items stays null, not empty, when the array is missing or empty.
            if (itemsArr != null && itemsArr.length() != 0) {

                items = new ArrayList<>();

                for (int i = 0; i < itemsArr.length(); i++) {

                    DetectItem item = new DetectItem();

                    // A non-object entry makes optJSONObject return null, and the resulting
                    // exception ends parsing through the catch below. items is then left filled
                    // only up to that entry and unsorted.
                    item.parse(itemsArr.optJSONObject(i).toString());

                    items.add(item);
                }
            }

            if (null != items) {

                items = sortByStatus(items);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public String getFinishedDate() {
        return TimeUtils.format(new Date(toMillis(finishedAt)), "yyyy-MM-dd HH:mm");
    }
}
