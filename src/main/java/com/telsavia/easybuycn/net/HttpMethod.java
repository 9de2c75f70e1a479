package com.telsavia.easybuycn.net;

/**
 * Declares an empty public class with no fields or methods.
 */
public class HttpMethod {
}
