/*
 * Immutable result carrier: the constructors set the final fields once.
 */
package com.pi.util;

/** 插件结果：code 0 为成功，msg 为说明，data 为结果数据 */
public class PiResult<T>
{
    
    public final int code;
    
    public final String msg;
    
    public final T data;
    
    public PiResult(int code, String msg, T data)
    {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
    
    /**
     * The two shorter constructors leave msg or data null.
     */
    public PiResult(int code, T data)
    {
        this(code, null, data);
    }
    
    public PiResult(int code, String msg)
    {
        this(code, msg, null);
    }
}
