/*
 * Groups integer resource identifiers into nested, non-instantiable holder classes by kind:
 * layouts, drawables, view IDs, app name, dimensions and styles. Callers read the static fields
 * directly, and nothing here holds state or needs a call order.
 */
package app.build.config;

/**
 * 应用资源 ID 常量。
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the outer class a pure namespace, and each nested class
     * repeats this pattern.
     */
    private ResourceIds() {
    }

    public static final class LayoutRes {
        /**
         * Each field is a compile-time constant, so Java copies its value into every class that
         * uses it, and changing a number means recompiling those callers too.
         */
        public static final int pgame_chat_show = 2131361848;
        public static final int pgame_privacy_show = 2131361849;

        private LayoutRes() {
        }
    }

    public static final class DrawableRes {
        public static final int ic_launcher = 2131099747;
        public static final int pgame_privacy_btn = 2131099764;
        public static final int pgame_privacy_border = 2131099763;

        private DrawableRes() {
        }
    }

    public static final class ViewIdRes {
        /**
         * Values here do not follow declaration order, so look fields up by name rather than
         * assuming a sequence.
         */
        public static final int pgame_chat_title = 2131165422;
        public static final int pgame_chat_message = 2131165420;
        public static final int pgame_chat_ok = 2131165421;
        public static final int pgame_pri_title = 2131165426;
        public static final int pgame_pri_message = 2131165425;
        public static final int pgame_pri_agree = 2131165423;
        public static final int pgame_pri_disagree = 2131165424;

        private ViewIdRes() {
        }
    }

    public static final class AppNameRes {
        public static final int app_name = 2131492891;

        private AppNameRes() {
        }
    }

    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131034190;

        private Dimen() {
        }
    }

    public static final class StyleRes {
        public static final int AppBaseTheme = 2131558409;
        public static final int AppTheme = 2131558410;
        public static final int pgame_privacy_style = 2131558764;

        private StyleRes() {
        }
    }
}
