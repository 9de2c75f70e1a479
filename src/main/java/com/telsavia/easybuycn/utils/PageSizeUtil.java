package com.telsavia.easybuycn.utils;

public class PageSizeUtil {
    public static int calculatePageCount(int total) {
        int pageSize = total / 30;
        if (total % 30 > 0)
            pageSize += 1;
        return pageSize;
    }
}
