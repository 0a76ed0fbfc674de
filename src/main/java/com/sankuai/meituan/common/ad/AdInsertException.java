package com.sankuai.meituan.common.ad;

/**
 * Thrown when an ad row cannot be stored.
 */
public final class AdInsertException extends Exception {

    public AdInsertException(String message) {
        super(message);
    }
}
