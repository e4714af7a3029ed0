package com.pi.api.platform;

import com.pi.plugin.interfaces.base.ISdkInstance;
import com.pi.util.LogUtils;

/**
 * Starts the login and pay plugins that are packaged: each is an ISdkInstance whose static
 * getInstance() registers the plugin with its SDK. An absent plugin is logged and skipped.
 */
public class PluginInit {

    private static final String[] PLUGINS = {"com.pi.plugin_quicksdk.SdkInstance"};

    public static void init() {
        for (String className : PLUGINS) {
            try {
                ISdkInstance instance = (ISdkInstance) Class.forName(className).getMethod("getInstance").invoke(null);
                LogUtils.d("plugin ready: ", instance.getName());
            } catch (Exception e) {
                LogUtils.e("plugin not loaded: " + className, e);
            }
        }
    }
}
