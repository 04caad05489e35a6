package com.rennotor.ramadan786photoframe.Pojo;

/**
 * One row of the frame list: a frame/greeting thumbnail name (item type 0) or an ad slot (item type 1).
 */
public class IslamicframeFrameModel {
    private String thumb;
    private int itemType;

    public IslamicframeFrameModel(String thumb) {
        this.thumb = thumb;
    }

    public IslamicframeFrameModel(int itemType) {
        this.itemType = itemType;
    }

    public String getThumb() {
        return thumb;
    }

    public int getItemType() {
        return itemType;
    }
}
