package com.galnotra.module_access_control;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_access_control = 2131492892;
        public static final int item_module = 2131492985;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131296434;
        public static final int module_name = 2131296790;
        public static final int module_switch = 2131296791;
        public static final int rv_modules = 2131296917;
        public static final int tv_title = 2131297207;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886108;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Theme_ChangePriceAndPrintModulesRepo = 2131951706;
        public static final int Theme_ChangePriceAndPrintModulesRepo = 2131952165;

        private style() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int ic_back = 2131230911;
        public static final int ic_launcher_background = 2131230922;
        public static final int ic_launcher_foreground = 2131230923;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int white = 2131100457;

        private color() {
        }
    }
}
