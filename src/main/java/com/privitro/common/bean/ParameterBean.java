/*
 * Gson-filled load parameters for one ad position. The field initializers are the defaults, and
 * they stay in place when the JSON leaves a key out, because Gson builds the object through its
 * no-arg constructor. The layers and types lists stay null when absent. ParametersConfig looks up
 * a LayerConf by layer number and a TypeConf by cType.
 */
package com.privitro.common.bean;

import java.util.List;

/** The load parameters of one ad position, with per-layer and per-type overrides. */
public class ParameterBean {
    /**
     * The position is open unless the config sets this to false.
     */
    private boolean open = true;
    private long parallDelay1 = 1001;
    private long parallDelay2 = 1002;
    /**
     * dislikeBtn exists at three levels (position, layer and type), each defaulting to 10; this
     * class does not decide which one wins.
     */
    private int dislikeBtn = 10;
    private boolean backupIdProtectEnable;
    private int biddingFailNum;
    private int biddingFailPercent;
    private long biddingItemTimeOut = 3000;
    private long mtgBiddingWaitTime = 1000;
    private long ttmBiddingTimeOut = 2000;
    private long ttmBiddingDelayTime = 1500;
    private int idShowLimit;
    /**
     * Null, not an empty list, when the JSON has no layers.
     */
    private List<LayerConf> layers;
    private List<TypeConf> types;

    public boolean isOpen() {
        return open;
    }

    public long getParallDelay1() {
        return parallDelay1;
    }

    public long getParallDelay2() {
        return parallDelay2;
    }

    public int getDislikeBtn() {
        return dislikeBtn;
    }

    public boolean isBackupIdProtectEnable() {
        return backupIdProtectEnable;
    }

    public int getBiddingFailNum() {
        return biddingFailNum;
    }

    public int getBiddingFailPercent() {
        return biddingFailPercent;
    }

    public long getBiddingItemTimeOut() {
        return biddingItemTimeOut;
    }

    public long getMtgBiddingWaitTime() {
        return mtgBiddingWaitTime;
    }

    public long getTtmBiddingTimeOut() {
        return ttmBiddingTimeOut;
    }

    public long getTtmBiddingDelayTime() {
        return ttmBiddingDelayTime;
    }

    public int getIdShowLimit() {
        return idShowLimit;
    }

    public List<LayerConf> getLayers() {
        return layers;
    }

    public List<TypeConf> getTypes() {
        return types;
    }

    /** The parameters of one waterfall layer. */
    public static class LayerConf {
        /**
         * The layer number that getLayerConfig matches on; it is 0 when absent.
         */
        private int layer;
        private boolean open = true;
        private int paralNum = 2;
        private int loadDeep = 9;
        private long bestWaitTime = 1000;
        private long timeOut = 1500;
        private int dislikeBtn = 10;

        public int getLayer() {
            return layer;
        }

        public boolean isOpen() {
            return open;
        }

        public int getParalNum() {
            return paralNum;
        }

        public int getLoadDeep() {
            return loadDeep;
        }

        public long getBestWaitTime() {
            return bestWaitTime;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public int getDislikeBtn() {
            return dislikeBtn;
        }
    }

    /** The parameters of one creative type. */
    public static class TypeConf {
        /**
         * Matched case-sensitively against a given cType by getTypeConfig.
         */
        private String cType;
        private int dislikeBtn = 10;

        public String getCType() {
            return cType;
        }

        public int getDislikeBtn() {
            return dislikeBtn;
        }
    }
}
