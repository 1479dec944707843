/*
 * Names five states, from fresh through loading to loaded, failed or closed.
 */
package com.telmenia.liquidsplash.util;

public enum AdState {

    AD_FRESH,
    AD_LOADING,
    AD_LOADED,
    AD_FAILED,
    AD_CLOSED
}
