/*
 * Declares an empty public interface with no members in the net package.
 */
package com.telsavia.easybuycn.net;

public interface Api {
}
