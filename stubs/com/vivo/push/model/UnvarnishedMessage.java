package com.vivo.push.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the vendor push SDK's pass-through message (not served by any registry): read from and written to JSON. */
public class UnvarnishedMessage {

    private long msgId;
    private int targetType;
    private String tragetContent;

    public UnvarnishedMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            msgId = object.optLong("msgId");
            targetType = object.optInt("targetType");
            tragetContent = object.optString("targetContent", null);
        } catch (JSONException ignored) {
        }
    }

    public String unpackToJson() {
        try {
            return new JSONObject().put("msgId", msgId).put("targetType", targetType).put("targetContent", tragetContent).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTragetContent() {
        return tragetContent;
    }
}
