/*
 * Plain bean for one ad entry inside an AdPosition.AdPositionInfo list. pos_id, and optionally
 * adv, come from the constructors; the other fields are set only through setters or by Gson, which
 * writes fields directly. Until set, the ints stay 0 and unit_id stays null, and nothing here
 * checks ranges or nulls.
 */
package com.solnelia.base.ads.bean;

import textutil.StringBuilderAppender;

public class AdInfo {

    private int ad_type;
    private String adv;
    private int limit_click_count;
    private int limit_show_count;
    private int order;
    private String pos_id;
    private int ratio;
    private int type_ratio;
    private String unit_id;

    public AdInfo(String pos_id, String adv) {
        this.adv = adv;
        this.pos_id = pos_id;
    }

    /**
     * adv stays null with this constructor.
     */
    public AdInfo(String pos_id) {
        this.pos_id = pos_id;
    }

    public int getAd_type() {
        return this.ad_type;
    }

    public String getAdv() {
        return this.adv;
    }

    public int getLimit_click_count() {
        return this.limit_click_count;
    }

    public int getLimit_show_count() {
        return this.limit_show_count;
    }

    public int getOrder() {
        return this.order;
    }

    public String getPos_id() {
        return this.pos_id;
    }

    public int getRatio() {
        return this.ratio;
    }

    public int getType_ratio() {
        return this.type_ratio;
    }

    public String getUnit_id() {
        return this.unit_id;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setAdv(String adv) {
        this.adv = adv;
    }

    public void setLimit_click_count(int limit_click_count) {
        this.limit_click_count = limit_click_count;
    }

    public void setLimit_show_count(int limit_show_count) {
        this.limit_show_count = limit_show_count;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setType_ratio(int type_ratio) {
        this.type_ratio = type_ratio;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    @Override
    public String toString() {
        // Fields are printed in a fixed order that differs from declaration order: the int counts
        // and ratios first, then the three strings in single quotes.
        StringBuilder builder = new StringBuilder("AdInfo{ad_type=");
        builder.append(this.ad_type);
        builder.append(", limit_click_count=");
        builder.append(this.limit_click_count);
        builder.append(", limit_show_count=");
        builder.append(this.limit_show_count);
        builder.append(", order=");
        builder.append(this.order);
        builder.append(", type_ratio=");
        builder.append(this.type_ratio);
        builder.append(", ratio=");
        builder.append(this.ratio);
        builder.append(", adv='");
        // Each StringBuilderAppender call is given a string value, the quote that closes it and
        // the label of the next field; unit_id, the last, is closed by hand with a quote and the
        // brace.
        StringBuilderAppender.append(builder, this.adv, '\'', ", pos_id='");
        StringBuilderAppender.append(builder, this.pos_id, '\'', ", unit_id='");
        builder.append(this.unit_id);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
