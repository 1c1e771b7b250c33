package com.jaltelio.QDReader.view;

import org.json.JSONObject;

/**
 * 加载返回监听接口
 */
public interface FilterListener {

    /**
     * 显示过滤控件
     */
    public void showFilter(JSONObject jsonObject);

    /**
     * 隐藏过滤控件
     */
    void hideFilter();
}
