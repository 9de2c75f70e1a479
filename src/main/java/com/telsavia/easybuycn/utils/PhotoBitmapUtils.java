package com.telsavia.easybuycn.utils;

/**
 * The only member is a private constructor, so no code outside the class can create an instance.
 */
public class PhotoBitmapUtils {
    private PhotoBitmapUtils() {
    }
}
