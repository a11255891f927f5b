package com.altemex.sim.im.alert;

import com.altemex.sim.im.IService;

import java.util.List;

/**
 * 提醒闹钟功能处理服务。
 */
public interface IAlertService extends IService {
    /**
     * 获取最新一条处于活动状态的提醒闹钟。如果没有活动的提醒闹钟，则返回空
     *
     * @return 最新一条处于活动状态的提醒闹钟。
     */
    AlertData getLatestAlertData();

    /**
     * 获取当前所有的提醒闹钟数据
     *
     * @return 所有的提醒闹钟数据
     */
    List<AlertData> getAllAlertData();

    /**
     * 添加一条提醒闹钟
     *
     * @param data 数据
     * @return 是否添加成功。true为成功，false为失败
     */
    boolean add(AlertData data);


    /**
     * 删除一条提醒闹钟
     *
     * @param id 数据
     * @return 是否删除成功。true为成功，false为失败
     */
    boolean delete(String id);


    /**
     * 更新一条提醒闹钟
     *
     * @param data 数据
     * @return 是否更新成功。true为成功，false为失败
     */
    boolean update(AlertData data);


    /**
     * 设置提醒闹钟数据变化时的回调函数
     *
     * @param listener 监听器
     */
    void setAlertListener(AlertListener listener);


    /**
     * 取消当前激活状态的提醒闹钟
     */
    void stopAlert();


    /**
     * 判断是否有正在激活的提醒闹钟
     *
     * @return 是否有正在激活的提醒闹钟
     */
    boolean isAlerting();


    /**
     * 设置提醒闹钟数据响应时的回调函数
     *
     * @param listener 回调函数
     */
    void setAlertActivatedListener(AlertActivatedListener listener);
}
