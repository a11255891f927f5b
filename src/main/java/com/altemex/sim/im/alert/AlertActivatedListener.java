package com.altemex.sim.im.alert;

import java.util.List;

/**
 * 提醒闹钟触发响应数据（如播音乐，语音等）时SDK会回调该接口
 */
public interface AlertActivatedListener {
    /**
     * 设置提醒闹钟数据
     *
     * @param alertDataList 提醒闹钟数据
     * @return 提醒闹钟数据。如果不重设提醒闹钟数据，则返回原数据即可。
     */
    List<AlertData> onAlertActivated(List<AlertData> alertDataList);
}
