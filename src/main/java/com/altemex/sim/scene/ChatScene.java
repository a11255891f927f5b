/*
 * Builds the CHAT scene: creating the three chat statuses registers them with StatusManager, and
 * the entry status is then looked up under CHAT_TTS.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.chat.ChatTtsAsrStatus;
import com.altemex.sim.status.chat.ChatTtsAsrSuccessStatus;
import com.altemex.sim.status.chat.ChatTtsStatus;

public class ChatScene extends Scene {

    public ChatScene() {
        super(SceneType.CHAT);
        // super() has already run createStatuses, so this lookup can find the chat status
        // registered there.
        setStatus(StatusManager.getInstance().getStatus(StatusType.CHAT_TTS));
    }

    @Override
    protected void createStatuses() {
        new ChatTtsStatus();
        new ChatTtsAsrStatus();
        new ChatTtsAsrSuccessStatus();
    }

}
