/*
 * Base for confirm handlers: it binds the music_belleto_confirm patterns and leaves the action to
 * subclasses.
 */
package com.altemex.sim.handler.belleto;

import com.altemex.sim.handler.CommandHandler;
import com.altemex.sim.res.R;

/**
 * 语义确认,子类是确认命令
 */
public abstract class BelletoConfirmHandler extends CommandHandler {

    public BelletoConfirmHandler() {
        super(R.array.music_belleto_confirm);
    }
}
