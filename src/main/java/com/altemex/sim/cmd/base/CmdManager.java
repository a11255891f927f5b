/*
 * Singleton registry that maps each CmdType to one command and runs it by type. Registration puts
 * the interrupt types and RESUME into group commands stored under INTERRUPT or RESUME, so running
 * either key runs the whole group. excuteCmd chooses the excute overload from its extra arguments.
 * On destroy the map and the instance are dropped, and the next getInstacne builds a new manager.
 */
package com.altemex.sim.cmd.base;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.control.IMManager;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.util.Logger2;

import java.util.HashMap;
import java.util.List;

public class CmdManager implements EventHub.DestroyListener {

    private static final String TAG = "CmdManager";
    /**
     * Raw map keyed by type. Registering a second command for a type that has no group replaces
     * the first.
     */
    private HashMap<CmdType, Cmd> mCmdMap;
    private static CmdManager mInstance;
    private boolean mEnable = true;

    private CmdManager() {
        mCmdMap = new HashMap<>();
        EventHub.getInstance().register(this);
    }

    /**
     * Static synchronized, so concurrent first calls create only one manager, which registers
     * itself with EventHub.
     */
    public synchronized static CmdManager getInstacne() {
        if (mInstance == null) {
            mInstance = new CmdManager();
        }
        return mInstance;
    }

    /**
     * 注册Cmd 对象
     *
     * @param cmd ：注册对象
     */
    public synchronized void registerCmd(Cmd cmd) {
        if (cmd == null) {
            return;
        }
        CmdType cmdType = cmd.getType();

        // INTERRUPT, ALERT_INTERRUPT, MUSIC_INTERRUPT and RESUME commands go into a group, which
        // is created on first use and stored under the group type. For example, a MUSIC_INTERRUPT
        // command joins the INTERRUPT group, while a RESUME command joins a ResumeCmdGroup under
        // RESUME.
        if (isGlobalCmdType(cmdType)) {
            CmdType groupCmdType = getGroupCmdType(cmdType);
            CmdGroupBase cmdGroup = null;
            if (mCmdMap.containsKey(groupCmdType)) {
                cmdGroup = (CmdGroupBase) mCmdMap.get(groupCmdType);
            } else {
                cmdGroup = getCmdGroupBase(groupCmdType);
                mCmdMap.put(groupCmdType, cmdGroup);
            }
            cmdGroup.addCmd(cmd);

            // MUSIC_INTERRUPT and ALERT_INTERRUPT are also stored under their own key, so each can
            // run alone as well as with the INTERRUPT group. Plain INTERRUPT and RESUME commands
            // can run only through their group.
            if (isGlobalCmdChild(cmdType)) {
                mCmdMap.put(cmdType, cmd);
            }
        } else {
            mCmdMap.put(cmdType, cmd);
        }
    }

    /**
     * 注册一组Cmd对象
     *
     * @param cmds：注册cmd 对象列表
     */
    public synchronized void registCmd(List<Cmd> cmds) {
        if (cmds != null && cmds.size() > 0) {
            for (Cmd cmd : cmds) {
                registerCmd(cmd);
            }
        }
    }

    /**
     * 注销Cmd 对象
     */
    public synchronized void unregisterCmd(CmdType type) {
        if (type == null) {
            return;
        }
        // Removing a group key such as INTERRUPT drops the whole group, but children stored under
        // their own keys stay registered.
        if (mCmdMap.containsKey(type)) {
            mCmdMap.remove(type);
        }
    }

    /**
     * 执行cmd
     *
     * @param type ：执行CmdType
     * @param args ： 参数
     */
    public void excuteCmd(final CmdType type, final Object... args) {

        // Returns silently when IMManager is not ready, when the type or its command is missing,
        // or when the manager is disabled. These checks run on the caller's thread; the call
        // itself runs inside the Runnable given to ThreadPools.executeOnMain.
        if (!IMManager.getInstance().isReady()) {
            return;
        }

        if (type == null) return;
        final Cmd cmd;
        synchronized (this) {
            // The map is read under the lock and checked for null because onDestroy sets it to
            // null.
            cmd = mCmdMap != null ? mCmdMap.get(type) : null;
        }

        if (cmd == null) return;
        if(!isEnable()) {
            return;
        }

        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "cmd excute: " + cmd.getType());
                if (args == null || args.length == 0) {
                    cmd.excute(null);
                } else {
                    if (args.length == 1) {
                        cmd.excute(args[0]);
                    } else if (args.length >= 2) {
                        // With two or more arguments, args[0] is the command argument and the
                        // later entries are scanned for a Runnable and a Boolean, the last of each
                        // winning. For example, (song, callback, true) calls excute(song,
                        // callback, true), while (song, "x") finds neither and calls excute(song).
                        Runnable run = null;
                        Boolean allowed = null;
                        for (int i = 1; i < args.length; i++) {
                            if (args[i] instanceof Runnable) {
                                run = (Runnable) args[i];
                            } else if (args[i] instanceof Boolean) {
                                allowed = (Boolean) args[i];
                            }
                        }
                        if (allowed != null && run != null) {
                            cmd.excute(args[0], run, allowed);
                        } else if (allowed != null) {
                            cmd.excute(args[0], allowed);
                        } else if (run != null) {
                            cmd.excute(args[0], run);
                        } else {
                            cmd.excute(args[0]);
                        }
                    }
                }
            }
        });

    }


    public void excuteCmd(CmdType type) {
        // Passing null as the varargs array makes args null, which the main method runs as
        // excute(null).
        excuteCmd(type, null);
    }


    /**
     * 判断是否是全局cmd
     */
    private boolean isGlobalCmdType(CmdType type) {
        if (type == null) return false;
        if (type == CmdType.INTERRUPT
                || type == CmdType.ALERT_INTERRUPT
                || type == CmdType.MUSIC_INTERRUPT
                || type == CmdType.RESUME) {
            return true;
        }
        return false;
    }

    private boolean isGlobalCmdChild(CmdType type) {
        boolean result = false;
        switch (type) {
            case MUSIC_INTERRUPT:
            case ALERT_INTERRUPT:
                result = true;
                break;
        }
        return  result;
    }

    /**
     * 获取对应的组的CmdType ;例如：CmdType.MUSIC_INTERRUPT,CmdType.INTERRUPT 等属于CmdType.INTERRUPT组
     * @param type
     */
    private CmdType getGroupCmdType(CmdType type) {
        switch (type) {
            case INTERRUPT:
            case ALERT_INTERRUPT:
            case MUSIC_INTERRUPT:
                return CmdType.INTERRUPT;
            default:
        }
        return type;
    }

    private CmdGroupBase getCmdGroupBase(CmdType type) {
        CmdGroupBase cmdGroup = null;
        switch (type) {
            case INTERRUPT:
            case ALERT_INTERRUPT:
            case MUSIC_INTERRUPT:
                cmdGroup = new CmdGroupBase(CmdType.INTERRUPT);
                break;
            case RESUME:
                cmdGroup = new ResumeCmdGroup();
        }
        return cmdGroup;
    }

    public synchronized void setEnable(boolean enable) {
        mEnable = enable;
    }

    synchronized boolean isEnable() {
        return mEnable;
    }

    @Override
    public synchronized void onDestroy() {
        mCmdMap.clear();
        mCmdMap = null;
        mInstance = null;
    }
}
