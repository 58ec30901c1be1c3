package ru.selvalix.cursor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034222;
        public static int main = 2131034538;
        public static int purple_200 = 2131034702;
        public static int purple_500 = 2131034703;
        public static int purple_700 = 2131034704;
        public static int statusBarColor = 2131034712;
        public static int teal_200 = 2131034719;
        public static int teal_700 = 2131034720;
        public static int white = 2131034726;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_add_24 = 2131165271;
        public static int cursor24 = 2131165299;
        public static int cursor50 = 2131165300;
        public static int cursor50_1 = 2131165301;
        public static int logo_tv_banner = 2131165320;
        public static int splash = 2131165363;

        private drawable() {
        }
    }

    public static final class font {
        public static int black = 2131230720;
        public static int bold = 2131230721;
        public static int light = 2131230722;
        public static int medium = 2131230723;
        public static int regular = 2131230724;
        public static int semibold = 2131230725;

        private font() {
        }
    }

    public static final class id {
        public static int cancel_btn = 2131296367;
        public static int close_btn = 2131296389;
        public static int message_view = 2131296532;
        public static int rootLayout = 2131296623;
        public static int splash = 2131296670;
        public static int title_view = 2131296732;
        public static int webview = 2131296759;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_splash = 2131492893;
        public static int fragment_close_confirm = 2131492913;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int SplashTheme = 2131820935;
        public static int TextAppearance_Bold = 2131820995;
        public static int TextAppearance_Light = 2131821017;
        public static int Theme_Main = 2131821084;

        private style() {
        }
    }
}
