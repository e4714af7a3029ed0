/*
 * Receives the outcome of a plugin call as a single PiResult.
 */
package com.pi.util;

/** 插件结果回调 */
public interface PiCallback<T>
{
    
    void on(PiResult<T> result);
}
