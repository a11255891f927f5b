/*
 * Base for commands with a result type R. response and the Runnable and allowed-flag excute
 * overloads are empty defaults, and unlike in CmdBase, response can be overridden.
 */
package com.altemex.sim.cmd.base;

public abstract class CmdResponseBase<A, R> extends Cmd<A, R> {
    public CmdResponseBase(CmdType type) {
        super(type);
    }

    @Override
    protected void response(R res) {
    }

    @Override
    public void excute(A args, Runnable runnable) {

    }

    @Override
    public void excute(A args, boolean allowed) {

    }

    @Override
    public void excute(A args, Runnable runnable, boolean allowed) {

    }
}
