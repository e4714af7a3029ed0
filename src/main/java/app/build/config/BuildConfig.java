package app.build.config;

/**
 * 游戏包构建配置。
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.tencent.tmgp.sample.game";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
