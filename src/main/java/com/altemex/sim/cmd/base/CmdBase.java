/*
 * Base for commands with no result. response is a final no-op, and the Runnable and allowed-flag
 * excute overloads do nothing unless a subclass overrides them.
 */
package com.altemex.sim.cmd.base;

public abstract class CmdBase<A> extends Cmd<A, Void> {
    public CmdBase(CmdType type) {
        super(type);
    }

    @Override
    public final void response(Void res) {
    }

    @Override
    public void excute(A args, Runnable runnable) {

    }

    @Override
    public void excute(A args, boolean allowed) {

    }

    @Override
    public void excute(A a, Runnable runnable, boolean allowed) {

    }
}
