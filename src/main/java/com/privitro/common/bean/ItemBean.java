/*
 * Gson-filled description of one ad source within a placement. Int fields default to 0 and string
 * fields to null when absent. Prices arrive as strings; getPriceOr0 reads them as yuan and
 * getPriceCentOr0 turns that into whole cents.
 */
package com.privitro.common.bean;

import com.google.gson.annotations.SerializedName;

/** One configured ad source of a placement: its ids, network type, layer, weight and price. */
public class ItemBean implements Cloneable {
    private String id;
    private String id2;
    private String adTypeId;
    private String idType;
    private String name;
    private String rType;
    @SerializedName("cType")
    private String cType;
    private String realEcpm;
    private String price;
    private String pmId;
    private int layer;
    private int cpm;
    private int cpmLevel;
    private int mixPrice;
    private int floorPriceCent;
    private boolean bidding;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId2() {
        return id2;
    }

    public String getAdTypeId() {
        return adTypeId;
    }

    public String getIdType() {
        return idType;
    }

    public String getName() {
        return name;
    }

    public String getrType() {
        return rType;
    }

    public String getCType() {
        return cType;
    }

    public String getRealEcpm() {
        return realEcpm;
    }

    public void setRealEcpm(String realEcpm) {
        this.realEcpm = realEcpm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** The price in yuan, 0 when unset or unreadable. */
    public float getPriceOr0() {
        try {
            // Null or non-numeric text gives 0: "1.5" gives 1.5 and "abc" gives 0.
            return price == null ? 0f : Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public int getPriceCentOr0() {
        // Rounds to the nearest cent: "1.236" becomes 123.6, which rounds to 124; an unset price
        // gives 0.
        return Math.round(getPriceOr0() * 100);
    }

    public String getPmId() {
        return pmId;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getCpm() {
        return cpm;
    }

    public int getCpmLevel() {
        return cpmLevel;
    }

    /**
     * Cents as configured, 0 when absent.
     */
    public int getFloorPriceCent() {
        return floorPriceCent;
    }

    public int getMixPrice() {
        return mixPrice;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
