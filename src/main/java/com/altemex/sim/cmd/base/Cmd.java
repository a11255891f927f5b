package com.altemex.sim.cmd.base;

/**
 * A is the execute argument type and R is the response type. CmdManager uses getType() as the
 * registration key.
 */
public abstract class Cmd<A, R> {
    protected CmdType mType;

    /**
     * The type is required because it can never change afterwards and is used as the map key.
     */
    public Cmd(CmdType type) {
        if (type == null) {
            throw new IllegalArgumentException("CmdType can not be null !");
        }
        mType = type;
    }

    /**
     * Cmd 执行方法。 强制覆盖，强制覆盖 excute(args) 和 response(Result res)
     *
     * @param args：参数
     */
    public abstract void excute(A args);

    /**
     * Cmd 执行方法。 强制覆盖，强制覆盖 excute(args) 和 response(Result res)
     *
     * @param args    ： 参数
     * @param allowed 是否允许执行
     */
    public abstract void excute(A args, boolean allowed);

    /**
     * Cmd 执行方法。 强制覆盖，强制覆盖 excute(args) 和 response(Result res)
     *
     * @param args    ： 参数
     * @param runnable 结果回调
     */
    public abstract void excute(A args, Runnable runnable);

    /**
     * Cmd 执行方法。 强制覆盖，强制覆盖 excute(args) 和 response(Result res)
     *
     * @param args    ： 参数
     * @param runnable 结果回调
     * @param allowed 是否允许执行
     */
    public abstract void excute(A args, Runnable runnable, boolean allowed);

    /**
     * 结果回调 强制覆盖，强制覆盖 excute(args) 和 response(Result res)
     *
     * @param res：result 状态
     */
    protected abstract void response(R res);


    /**
     * get Cmd Type
     */
    public final CmdType getType() {
        return mType;
    }
}
