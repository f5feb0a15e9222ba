/*
 * Plain holder of promo notification settings, with one NotifyConfig per promoted app, filled
 * field by field from configuration. Any field the config leaves out stays null, and the getters
 * return the fields exactly as they are.
 */
package com.b.common.bean;

/** The promo notifications' settings from the app's configuration, one per promoted app. */
public class CleanConfig {
    public NotifyConfig notifySpYK;
    public NotifyConfig notifySpDY;
    public NotifyConfig notifySpKS;
    public NotifyConfig notifySpAQY;
    public NotifyConfig notifySpTXSP;
    public NotifyConfig notifyEcDY;
    public NotifyConfig notifyEcKS;

    public NotifyConfig getNotifySpYK() {
        return notifySpYK;
    }

    public NotifyConfig getNotifySpDY() {
        return notifySpDY;
    }

    public NotifyConfig getNotifySpKS() {
        return notifySpKS;
    }

    public NotifyConfig getNotifySpAQY() {
        return notifySpAQY;
    }

    public NotifyConfig getNotifySpTXSP() {
        return notifySpTXSP;
    }

    public NotifyConfig getNotifyEcDY() {
        return notifyEcDY;
    }

    public NotifyConfig getNotifyEcKS() {
        return notifyEcKS;
    }

    /** One promo notification: its texts, its icon and the link its button opens. */
    public static class NotifyConfig {
        /**
         * Every field is null unless the configuration sets it; nothing in this class checks for
         * that.
         */
        public String notifyTitle;
        public String notifyDesc;
        public String notifyBtnDesc;
        public String notifyIconUrl;
        public String notifyLink;
    }
}
