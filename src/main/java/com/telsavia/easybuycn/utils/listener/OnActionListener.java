package com.telsavia.easybuycn.utils.listener;

/**
 * Empty interface with no methods, so an implementer takes on no callbacks.
 */
public interface OnActionListener {

}
