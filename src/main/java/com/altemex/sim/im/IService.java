/*
 * Contract for a pluggable service: started with a Context, destroyed, and asked for the commands
 * it registers.
 */
package com.altemex.sim.im;

import android.content.Context;

import com.altemex.sim.cmd.base.Cmd;

import java.util.List;

/**
 * 服务接口，用于实现自定义的功能服务，如：提醒，闹钟，音乐等
 */
public interface IService {
    void onStart(Context context);

    void onDestory();

    List<Cmd> getCmdsForRegister();
}
