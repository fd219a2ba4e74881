/*
 * The callback type accepted by AppHost.AppLogClient.addDataObserver. The map it receives is
 * raw-typed.
 */
package com.prirovio.settings.observer;

import java.util.Map;

/**
 * 应用日志数据（如设备 id "did"）加载完成的回调
 */
public interface DataObserver {
    void onDataLoaded(Map data);
}
