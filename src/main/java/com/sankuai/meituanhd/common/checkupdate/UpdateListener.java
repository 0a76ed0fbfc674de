package com.sankuai.meituanhd.common.checkupdate;

import org.json.JSONObject;

/**
 * 检查升级的事件监听器
 */
public interface UpdateListener {
    /**
     * 开始检查
     */
    void onCheckStart();

    /**
     * 更新出错
     */
    void onCheckError(Exception exception);

    /**
     * 发现新版本
     */
    void onUpdateAvailable(JSONObject jsonObject);

    /**
     * 没有新版本
     */
    void onNoUpdate();
}
