package com.pi.plugin.interfaces.base;

/** A login or pay plugin, known by its name. */
public interface ISdkInstance {

    Object getSDKInstance();

    String getName();
}
