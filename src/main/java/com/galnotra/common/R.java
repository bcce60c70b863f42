package com.galnotra.common;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int blue = 2131099682;
        public static final int colorPrimary = 2131099708;
        public static final int colorPrimaryLight = 2131099710;
        public static final int colorPrimary_10 = 2131099711;
        public static final int colorPrimary_100 = 2131099712;
        public static final int colorPrimary_20 = 2131099713;
        public static final int colorPrimary_30 = 2131099714;
        public static final int colorPrimary_40 = 2131099715;
        public static final int colorPrimary_50 = 2131099716;
        public static final int colorPrimary_60 = 2131099717;
        public static final int colorPrimary_70 = 2131099718;
        public static final int colorPrimary_80 = 2131099719;
        public static final int colorPrimary_90 = 2131099720;
        public static final int gray_light = 2131099790;
        public static final int green = 2131099791;
        public static final int grey = 2131099792;
        public static final int red = 2131100430;
        public static final int white = 2131100457;

        private color() {
        }
    }

    public static final class drawable {
        public static final int edittext_bg = 2131230905;

        public static final int ic_loading = 2131230925;

        public static final int ic_query = 2131230937;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_activate = 2131296431;
        public static final int btn_cancel = 2131296438;
        public static final int btn_confirm = 2131296439;
        public static final int btn_trial = 2131296451;
        public static final int btn_update = 2131296452;
        public static final int et_amount = 2131296580;
        public static final int et_code = 2131296584;
        public static final int et_contrasena = 2131296587;
        public static final int et_name = 2131296602;
        public static final int et_price = 2131296607;
        public static final int et_search_supplier = 2131296610;
        public static final int recycler_client = 2131296901;
        public static final int recycler_supplier = 2131296902;
        public static final int spinner_username = 2131297005;
        public static final int tv_client_name = 2131297152;
        public static final int tv_create = 2131297155;
        public static final int tv_message = 2131297162;
        public static final int tv_supplier_name = 2131297206;
        public static final int tv_title = 2131297207;

        private id() {
        }
    }

    public static final class layout {
        public static final int bottomsheet_client_select = 2131492939;
        public static final int bottomsheet_supplier_select = 2131492940;
        public static final int dialog_activation = 2131492960;
        public static final int dialog_login = 2131492968;
        public static final int dialog_product_input = 2131492973;
        public static final int item_client = 2131492979;
        public static final int item_supplier = 2131492992;

        private layout() {
        }
    }

    public static final class anim {
        public static final int rotate_animation = 2130772017;

        private anim() {
        }
    }

    public static final class raw {
        public static final int tip = 2131820554;

        private raw() {
        }
    }

    public static final class string {
        public static final int select_username = 2131886308;

        private string() {
        }
    }
}
