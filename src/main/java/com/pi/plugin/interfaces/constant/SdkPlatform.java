/*
 * Holds the parsed plugin config in one static field. The getter returns null until a setter call
 * stores a value, and the latest call wins.
 */
package com.pi.plugin.interfaces.constant;

import com.pi.plugin.interfaces.bean.SdkPlatformListBean;

/** The plugin config read from assets/sdk_config.json. */
public class SdkPlatform {

    private static SdkPlatformListBean sSdkPlatformListBean;

    public static void setSdkPlatformListBean(SdkPlatformListBean bean) {
        sSdkPlatformListBean = bean;
    }

    public static SdkPlatformListBean getSdkPlatformListBean() {
        return sSdkPlatformListBean;
    }
}
