package com.pi.plugin.interfaces.bean;

import java.util.List;

/** assets/sdk_config.json: the plugins, each with its init config as key and value pairs. */
public class SdkPlatformListBean {

    public List<SdkPlatformBean> list;

    /** The plugin with this name, or null. */
    public SdkPlatformBean getSdkPlatformBean(String name) {
        for (SdkPlatformBean bean : list) {
            if (name.equals(bean.name)) {
                return bean;
            }
        }
        return null;
    }

    public static class SdkPlatformBean {

        public String name;

        public List<InitConfig> init_config;

        /** The init config entry with this key, or null. */
        public InitConfig getInitConfig(String key) {
            for (InitConfig config : init_config) {
                if (key.equals(config.key)) {
                    return config;
                }
            }
            return null;
        }
    }

    public static class InitConfig {

        public String key;

        public String value;
    }
}
