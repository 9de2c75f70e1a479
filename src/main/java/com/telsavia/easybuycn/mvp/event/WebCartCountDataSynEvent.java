/*
 * Empty marker type, told apart from CartCountDataSynEvent only by its class.
 */
package com.telsavia.easybuycn.mvp.event;

public class WebCartCountDataSynEvent {
}
