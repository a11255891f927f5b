/*
 * Sorts a recognized wake-up phrase. A phrase from the wake-up names interrupts current activity
 * and succeeds to the greeting prompt with false. A phrase from the command names fails over to
 * the wake-up action state, carrying the paired command string. Any other text causes no
 * transition.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.player.PlayerListener;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * @描述: [唤醒结果分析]
 *
 */
public class WakeupAnalyzeStatus extends BaseStatus {

    private List<String> commandNames;
    
    private List<String> commands;
    
    private List<String> wakeupNames;

    public WakeupAnalyzeStatus() {
        super(StatusType.WAKE_UP_ANALYZE);
        wakeupNames = Arrays.asList(ResUtil.getStringArray(R.array.wakeup_name));
        String[] cmdArray = ResUtil.getStringArray(R.array.wakeup_command);
        // Missing or empty arrays become empty lists, so contains always returns false for them.
        if (null == cmdArray || 0 == cmdArray.length) {
            commands = new ArrayList<>();
        } else {
            commands = Arrays.asList(cmdArray);
        }
        String[] cmdNameArray = ResUtil.getStringArray(R.array.wakeup_command_name);
        if (null == cmdNameArray || 0 == cmdNameArray.length) {
            commandNames = new ArrayList<>();
        } else {
            commandNames = Arrays.asList(cmdNameArray);
        }
        setSuccessType(StatusType.MUSIC_ASR_HELLO);
        setFailType(StatusType.MUSIC_ACTION_WAKEUP);
    }

    @Override
    public void handle(Object... data) {
        String text = (String)data[0];
        // Playback callbacks are cleared and playback is stopped before matching, whatever the
        // text turns out to be.
        VoiceAsrManager.getInstance().setFirstCallback((PlayerListener)null);
        VoiceAsrManager.getInstance().stop();
        // Wake-up names are checked first, so a phrase that appears in both lists is treated as a
        // wake-up.
        if (wakeupNames.contains(text)) {
            CmdManager.getInstacne().excuteCmd(CmdType.INTERRUPT);
            sendSuccess(false);
        } else if (commandNames.contains(text)) {
            // Commands are paired by position. For example, text equal to the second command name
            // sends the second command, so commands needs at least as many entries as
            // commandNames.
            int index = commandNames.indexOf(text);
            String command = commands.get(index);
            sendFail(command);
        }
    }
}
