package app.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

public class WebViewApplication extends TinkerApplication {
    /**
     * Tinker resolves these class names at runtime, so renaming them breaks loading.
     */
    public WebViewApplication() {
        // Tinker flags, delegate class name, loader class name
        super(15, "com.pi.webview_app.tinker.TinkerApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false,false,false);
    }
}
