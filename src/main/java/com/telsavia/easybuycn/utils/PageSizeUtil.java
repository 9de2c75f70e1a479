/*
 * Counts pages of 30 items and rounds up, so 61 items give 3 pages and 0 items give 0.
 */
package com.telsavia.easybuycn.utils;

public class PageSizeUtil {
    public static int calculatePageCount(int total) {
        int pageCount = total / 30;
        if (total % 30 > 0)
            pageCount += 1;
        return pageCount;
    }
}
