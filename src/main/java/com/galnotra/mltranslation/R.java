package com.galnotra.mltranslation;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int dialog_model_download = 2131492969;

        private layout() {
        }
    }

    public static final class color {
        public static final int colorPrimary = 2131099708;
        public static final int colorTextPrimary = 2131099729;
        public static final int colorTextSecondary = 2131099730;
        public static final int white = 2131100457;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_btn_rounded = 2131230846;
        public static final int bg_dialog_rounded = 2131230856;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296438;
        public static final int progress_bar = 2131296877;
        public static final int tv_status = 2131297201;

        private id() {
        }
    }
}
