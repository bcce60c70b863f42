package com.galnotra.module_server_excel_parse;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7F060021;
        public static final int colorAccent = 0x7F060030;
        public static final int colorAccentDark = 0x7F060031;
        public static final int colorAccentLight = 0x7F060032;
        public static final int colorBackground = 0x7F060033;
        public static final int colorDisabled = 0x7F060034;
        public static final int colorError = 0x7F060035;
        public static final int colorErrorDark = 0x7F060036;
        public static final int colorErrorLight = 0x7F060037;
        public static final int colorOnBackground = 0x7F060038;
        public static final int colorOnPrimary = 0x7F060039;
        public static final int colorOnSecondary = 0x7F06003A;
        public static final int colorOnSurface = 0x7F06003B;
        public static final int colorPrimary = 0x7F06003C;
        public static final int colorPrimaryDark = 0x7F06003D;
        public static final int colorPrimaryLight = 0x7F06003E;
        public static final int colorProcessing = 0x7F060049;
        public static final int colorSecondary = 0x7F06004A;
        public static final int colorSecondaryDark = 0x7F06004B;
        public static final int colorSecondaryLight = 0x7F06004C;
        public static final int colorSuccess = 0x7F06004D;
        public static final int colorSuccessDark = 0x7F06004E;
        public static final int colorSuccessLight = 0x7F06004F;
        public static final int colorSurface = 0x7F060050;
        public static final int grey = 0x7F060090;
        public static final int red = 0x7F06030E;
        public static final int white = 0x7F060329;

        private color() {}
    }

    public static final class drawable {
        public static final int btn_import = 0x7F080090;
        public static final int btn_preprocess = 0x7F080092;
        public static final int btn_update = 0x7F08009C;
        public static final int edit_background = 0x7F0800B6;
        public static final int ic_back = 0x7F0800BF;
        public static final int ic_excel_parse_settings = 0x7F0800C7;
        public static final int select_supplier_background = 0x7F080142;

        private drawable() {}
    }

    public static final class id {
        public static final int autoTranslateSwitch = 0x7F090069;
        public static final int backBtn = 0x7F09006C;
        public static final int bottom_sheet_sales_input_root = 0x7F090078;
        public static final int btnImport = 0x7F0900A2;
        public static final int btnNine = 0x7F0900A4;
        public static final int btnPreprocess = 0x7F0900A7;
        public static final int btnUpdate = 0x7F0900AB;
        public static final int btnZero = 0x7F0900AD;
        public static final int btnZeroOrFive = 0x7F0900AE;
        public static final int btn_cancel = 0x7F0900B6;
        public static final int btn_confirm = 0x7F0900B7;
        public static final int code = 0x7F0900E7;
        public static final int emptyText = 0x7F09013C;
        public static final int et_key = 0x7F090156;
        public static final int et_sales_ratio = 0x7F090161;
        public static final int et_search_supplier = 0x7F090162;
        public static final int iv_setting = 0x7F0901C9;
        public static final int listContainer = 0x7F0901DD;
        public static final int name = 0x7F090237;
        public static final int num = 0x7F09024C;
        public static final int quantityEditText = 0x7F090270;
        public static final int recyclerView = 0x7F090283;
        public static final int recycler_supplier = 0x7F090286;
        public static final int saveImageSwitch = 0x7F090296;
        public static final int select_class_text = 0x7F0902CC;
        public static final int select_pro_type_text = 0x7F0902CE;
        public static final int select_supplier_text = 0x7F0902CF;
        public static final int sellingPriceEditText = 0x7F0902D2;
        public static final int syncSalesPriceSwitch = 0x7F09030C;
        public static final int tl_sales_ratio = 0x7F09033F;
        public static final int toggleEndingRound = 0x7F090341;
        public static final int tvTotal = 0x7F090371;
        public static final int tv_create = 0x7F090383;
        public static final int tv_query = 0x7F0903A8;
        public static final int tv_supplier_name = 0x7F0903B6;
        public static final int tv_title = 0x7F0903B7;
        public static final int unitPriceText = 0x7F0903CB;
        public static final int useRecommendPricePriceSwitch = 0x7F0903CF;

        private id() {}
    }

    public static final class layout {
        public static final int activity_excel_parse = 0x7F0C002E;
        public static final int bottomsheet_supplier_select = 0x7F0C004C;
        public static final int dialog_preprocess = 0x7F0C006B;
        public static final int item_excel_data = 0x7F0C0077;
        public static final int item_supplier = 0x7F0C0080;

        private layout() {}
    }

    public static final class string {
        public static final int total_info = 0x7F12010B;

        private string() {}
    }
}
