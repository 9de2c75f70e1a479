/*
 * Marker type with no fields: only its class tells receivers what happened.
 */
package com.telsavia.easybuycn.mvp.event;

public class CartCountDataSynEvent {
}
