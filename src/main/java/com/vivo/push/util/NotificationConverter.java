/*
 * Converts a push notification item between its JSON text and InsideNotificationItem, and copies
 * the fields an app needs into a UPSNotificationMessage. fromJson and toJson use the same key
 * names, so what toJson writes, fromJson reads back field by field, and toMessage works on an item
 * from either path.
 */
package com.vivo.push.util;

import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Notification item conversions: from and to JSON, and to the message handed to the app. */
public final class NotificationConverter {

    /**
     * A missing key falls back to the opt default: 0 for numbers, false for the flag and null for
     * strings. Text that isn't a JSON object throws JSONException, which is logged here, and the
     * method then returns null instead of a partial item.
     */
    public static InsideNotificationItem fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            InsideNotificationItem item = new InsideNotificationItem();
            item.setMsgId(object.optLong("msgId"));
            item.setTitle(object.optString("title", null));
            item.setContent(object.optString("content", null));
            item.setSkipType(object.optInt("skipType"));
            item.setSkipContent(object.optString("skipContent", null));
            item.setTargetType(object.optInt("targetType"));
            item.setTragetContent(object.optString("targetContent", null));
            item.setIconUrl(object.optString("iconUrl", null));
            item.setCoverUrl(object.optString("coverUrl", null));
            item.setPurePicUrl(object.optString("purePicUrl", null));
            item.setShowBigPicOnMobileNet(object.optBoolean("showBigPicOnMobileNet"));
            // Params are copied only when present as an object, with each value read as a string
            // into a new map; when the key is absent, the item's params are left unset.
            JSONObject params = object.optJSONObject("params");
            if (params != null) {
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, params.getString(key));
                }
                item.setParams(map);
            }
            return item;
        } catch (JSONException e) {
            PushLogger.error("NotificationItem", "unreadable item", e);
            return null;
        }
    }

    /**
     * Null strings and null params reach put as null, which org.json treats as removing the key.
     * Those fields are therefore absent from the output, and fromJson reads them back as null. A
     * JSONException gives null here without logging, unlike fromJson.
     */
    public static String toJson(InsideNotificationItem item) {
        if (item == null) {
            return null;
        }
        try {
            return new JSONObject().put("msgId", item.getMsgId()).put("title", item.getTitle()).put("content", item.getContent())
                    .put("skipType", item.getSkipType()).put("skipContent", item.getSkipContent())
                    .put("targetType", item.getTargetType()).put("targetContent", item.getTragetContent())
                    .put("iconUrl", item.getIconUrl()).put("coverUrl", item.getCoverUrl()).put("purePicUrl", item.getPurePicUrl())
                    .put("showBigPicOnMobileNet", item.isShowBigPicOnMobileNet())
                    .put("params", item.getParams() == null ? null : new JSONObject(item.getParams())).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The item must not be null, since it is dereferenced with no check. Target type and content,
     * the image URLs and the big-picture flag are not copied into the message.
     */
    public static UPSNotificationMessage toMessage(InsideNotificationItem item) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setMsgId(item.getMsgId());
        message.setTitle(item.getTitle());
        message.setContent(item.getContent());
        message.setSkipType(item.getSkipType());
        message.setSkipContent(item.getSkipContent());
        message.setParams(item.getParams());
        return message;
    }
}
