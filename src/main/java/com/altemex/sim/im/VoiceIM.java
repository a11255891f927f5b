/*
 * Public entry point of the SDK. The constructor stores the app key and secret in AppConfig, gives
 * the context to ResUtil and builds a SoundBoxServer. start runs the rest of initialization as one
 * task on ThreadPools' init executor. That task sets up resources and version info, scene config,
 * the scene manager, the default alert, music and voice-message services and the IM commands, and
 * ends with IMManager.init. Most other methods forward to singletons such as ServiceRegistry,
 * IMManager, HccDispatcher and CommandDispatcher, so registered services and listeners are held
 * there and not in this object.
 */
package com.altemex.sim.im;

import android.content.Context;

import com.altemex.msw.search.AudioSearchHandler;
import com.altemex.msw.search.MusicSearchHandler;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.bridge.CommandDispatcher;
import com.altemex.sim.bridge.HccDispatcher;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.debug.DebugSaveASRRecordCmd;
import com.altemex.sim.cmd.debug.DebugSaveLogCmd;
import com.altemex.sim.cmd.debug.DebugSaveSDKLogCmd;
import com.altemex.sim.cmd.debug.DebugSaveWakeupRecordCmd;
import com.altemex.sim.cmd.im.AlertActivatedCmd;
import com.altemex.sim.cmd.im.AlertInterruptCmd;
import com.altemex.sim.cmd.im.AlertResumeCmd;
import com.altemex.sim.cmd.im.IMDisableWakeupCmd;
import com.altemex.sim.cmd.im.IMBelletoCmd;
import com.altemex.sim.cmd.im.IMBelletoStopCmd;
import com.altemex.sim.cmd.im.IMEnableWakeupCmd;
import com.altemex.sim.cmd.im.IMEnterASRCmd;
import com.altemex.sim.cmd.im.IMInterruptCmd;
import com.altemex.sim.cmd.im.IMTTSCmd;
import com.altemex.sim.cmd.im.IMWakeupCmd;
import com.altemex.sim.common.service.alartservice.AlarmAlertService;
import com.altemex.sim.common.service.musicservice.MusicServiceImpl;
import com.altemex.sim.common.service.voice.VoiceMessageServiceImpl;
import com.altemex.sim.control.IMManager;
import com.altemex.sim.control.ServiceRegistry;
import com.altemex.sim.control.SceneManager;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.http.adapter.NluAdapter;
import com.altemex.sim.im.hcc.HccListener;
import com.altemex.sim.im.hcc.PureHccListener;
import com.altemex.sim.im.nlu.ICustomNLU;
import com.altemex.sim.nlu.CustomNluManager;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.server.SoundBoxServer;
import com.altemex.sim.util.AppConfig;
import com.altemex.sim.version.VersionUtil;

/**
 * 提供给用户的VoiceIM API
 */
public class VoiceIM {
    /**
     * 同.setOption(OPT_ENABLE, true)
     */
    public static final int OPT_ENABLE = 1;
    /**
     * 同.setOption(OPT_INIT_WITH_TTS, true)
     */
    public static final int OPT_INIT_WITH_TTS = 2;
    /**
     * 同.setOption(OPT_ONLY_SUPPORT_HCC, boolean)
     */
    public static final int OPT_ONLY_SUPPORT_HCC = 3;
    /**
     * 同.setOption(OPT_WAIT_NET_CONNECT_TIME, int)
     */
    public static final int OPT_WAIT_NET_CONNECT_TIME = 4;
    /**
     * 设置免验签的签名
     */
    public static final int OPT_SIGNTEST_SIGNATURE = 5;
    /**
     * 设置为true来激活nlu结果
     */
    public static final int OPT_ACTIVATE_NLU_RESULT = 6;
    /**
     * Built in the constructor; startServer, stopServer and onDestory all act on this same server.
     */
    private SoundBoxServer mSoundboxServer;

    /**
     * 构造传入Appkey appScrect context
     *
     * @param key    :appkey
     * @param secret :appsecret
     * @param ctx    :应用上下文
     */
    public VoiceIM(String key, String secret, Context ctx) {
        // Static AppConfig fields, so constructing a second VoiceIM replaces the key and secret
        // for all code that reads them.
        AppConfig.appKey = key;
        AppConfig.appSecret = secret;
        ResUtil.initContext(ctx);
        // The server gets the context that ResUtil keeps after initContext, not the ctx argument
        // directly.
        mSoundboxServer = new SoundBoxServer(ResUtil.getContext());
    }

    /**
     * 获取服务，用户可调用服务内的方法主动处理数据
     *
     * @param type ServiceType 服务类型
     * @return 相应的服务实例
     */
    public synchronized IService getService(ServiceType type) {
        // Synchronized on this VoiceIM, like registService, unRegistService and start, so these
        // lookups are serialized with registrations made through the same object.
        return ServiceRegistry.getInstance().getService(type);
    }


    /**
     * 为程序注册服务
     *
     * @param type    ServiceType 服务类型
     * @param service IService 自定义的服务实例
     */
    public synchronized void registService(ServiceType type, IService service) {
        ServiceRegistry.getInstance().register(type, service);
    }

    public synchronized void unRegistService(ServiceType type) {
        ServiceRegistry.getInstance().unregister(type);
    }

    /**
     * 启动音箱程序
     */
    public synchronized void start() {
        // start returns as soon as the task is queued, so callers learn that the work is complete
        // through isInitFinished and not from start returning.
        ThreadPools.executeInit(new Runnable() {
            @Override
            public void run() {
                // Resources and version info come first, then scene setup, then services and
                // commands, and IMManager.init runs only after every service and command is
                // registered.
                ResUtil.init(VersionUtil.hasNewVersion());
                VersionUtil.refreshVersionInfo();
                SceneConfig.configure();
                SceneManager.getInstance().start();
                // These synchronized calls lock this VoiceIM from the pool thread, so they wait
                // while another synchronized method of this object is running.
                registService(ServiceType.ALERT_SERVICE, new AlarmAlertService());
                registService(ServiceType.MUSIC_SERVICE, new MusicServiceImpl());
                registService(ServiceType.VOICE_MESSAGE_SERVICE, new VoiceMessageServiceImpl());
                regitserIMCmd();
                IMManager.getInstance().init();
            }
        });
    }

    /**
     * Registers fifteen IM, alert and debug commands with the CmdManager singleton.
     */
    private void regitserIMCmd() {
        CmdManager cmdManager = CmdManager.getInstacne();
        cmdManager.registerCmd(new IMTTSCmd());
        cmdManager.registerCmd(new IMEnterASRCmd());
        cmdManager.registerCmd(new IMInterruptCmd());
        cmdManager.registerCmd(new IMWakeupCmd());
        cmdManager.registerCmd(new IMDisableWakeupCmd());
        cmdManager.registerCmd(new IMEnableWakeupCmd());
        cmdManager.registerCmd(new IMBelletoCmd());
        cmdManager.registerCmd(new AlertResumeCmd());
        cmdManager.registerCmd(new AlertActivatedCmd());
        cmdManager.registerCmd(new AlertInterruptCmd());
        cmdManager.registerCmd(new IMBelletoStopCmd());
        cmdManager.registerCmd(new DebugSaveASRRecordCmd());
        cmdManager.registerCmd(new DebugSaveWakeupRecordCmd());
        cmdManager.registerCmd(new DebugSaveLogCmd());
        cmdManager.registerCmd(new DebugSaveSDKLogCmd());
    }

    /**
     * 设置音箱状态的监听器
     *
     * @param listener 监听器
     */

    public void setIMListener(IMListener listener) {
        // If start's task has not yet run, SceneManager.getInstance creates the manager here
        // without starting it. start later reuses that instance and its adapter, so a listener set
        // early is still wired in.
        IMManager.getInstance().addListener(listener);
        SceneManager.getInstance().addIMListener(listener);
    }

    /**
     * 设置Hcc回调接口。
     *
     * @param listener 监听器
     */
    public void setHccListener(HccListener listener) {
        HccDispatcher.getInstance().setHccListener(listener);
    }

    /**
     * 设置PureHcc回调接口。
     *
     * @param listener 监听器
     */
    public void setPureHccListener(PureHccListener listener) {
        HccDispatcher.getInstance().setPureHccListener(listener);
    }

    /**
     * 设置自定义的NLU实现
     * @param nlu 自定义的NLU
     */
    public void setCustomNLU(ICustomNLU nlu) {
        CustomNluManager.getInstance().setCustomNlu(nlu);
    }

    /**
     * 释放资源
     */
    public synchronized void onDestory() {
        // Stops the server as well, so stopServer need not be called before this.
        IMManager.getInstance().release();
        ThreadPools.clearQueues();
        EventHub.getInstance().clear();
        mSoundboxServer.stop();
    }

    /**
     * 是否初始化成功
     *
     * @return boolean
     */
    public boolean isInitFinished() {
        // IMManager.init is the last step of start's background task, and this reads IMManager's
        // state to report whether initialization has finished.
        return IMManager.getInstance().isInitialized();
    }

    /**
     * 启动音箱服务
     */
    public void startServer() {
        // start never starts the server, so it runs only after this call.
        mSoundboxServer.start();
    }

    /**
     * 关闭音箱服务
     */
    public void stopServer() {
        mSoundboxServer.stop();
    }

    public SoundBoxServer getSoundboxServer() {
        return mSoundboxServer;
    }

    /**
     * 获取SDK VersionName
     */
    public String getVersionName() {
        return VersionUtil.getLocalVersionName();
    }

    /**
     * 获取SDK VersionCode
     */
    public int getVersionCode() {
        return VersionUtil.getLocalVersionCode();
    }

    /**
     * 设置配置项
     *
     * @param option 配置开关
     * @param value  配置值
     */
    public void setOption(int option, Object value) {
        // The option code and value go unchecked to CommandDispatcher, which decides how to read
        // the value for each OPT_ constant.
        CommandDispatcher.dispatch(option, value);
    }

    /**
     * 音源搜索
     * @param musicHandler 音源搜索实现
     * @param audioHandler  语音消息搜索实现
     */
    public void setDefualtMusicSource(MusicSearchHandler musicHandler,AudioSearchHandler audioHandler) {
        NluAdapter.getDefault().setDefaultSource(musicHandler, audioHandler);
    }
}
