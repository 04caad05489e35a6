package com.rennotor.ramadan786photoframe.adhelper;

import java.util.List;

/**
 * Inserts ad items into a list of content items.
 */
public class IslamicframeAdPlacer {
    private final int interval, first, limit;

    public IslamicframeAdPlacer(int interval, int first, int limit) {
        this.interval = interval;
        this.first = first;
        this.limit = limit;
    }

    /** Inserts adItem at index first, then after every interval content items, at most limit times, only where content still follows. */
    public <T> void placeAds(List<T> list, T adItem) {
        for (int i = first, n = 0; n < limit && i < list.size(); i += interval + 1, n++) {
            list.add(i, adItem);
        }
    }
}
