/*
 * Result callback for ad requests; AdView's DataCallback receives request results through it.
 */
package com.sankuai.meituan.common.ad;

public interface AdCallback {

    void onSuccess(Object result);

    void onError(Exception e);
}
