package com.galnotra.module_branch_stock;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_add = 2131230908;
        public static final int ic_back = 2131230911;
        public static final int ic_settings = 2131230940;

        private drawable() {}
    }

    public static final class id {
        public static final int branchNameTextView = 2131296381;
        public static final int branchRecyclerView = 2131296382;
        public static final int btnDelete = 2131296416;
        public static final int btnSave = 2131296424;
        public static final int btn_back = 2131296434;
        public static final int btn_settings = 2131296449;
        public static final int editBranchName = 2131296556;
        public static final int editServerAddress = 2131296557;
        public static final int et_key = 2131296598;
        public static final int fabAddBranch = 2131296623;
        public static final int headerLayout = 2131296659;
        public static final int iv_query = 2131296712;
        public static final int noDataText = 2131296834;
        public static final int productInfoLayout = 2131296872;
        public static final int rvStockList = 2131296916;
        public static final int serverAddressTextView = 2131296979;
        public static final int titleLayout = 2131297082;
        public static final int tvBranchName = 2131297105;
        public static final int tvCostPrice = 2131297109;
        public static final int tvProductCode = 2131297128;
        public static final int tvProductName = 2131297129;
        public static final int tvStockAmount = 2131297134;
        public static final int tv_precio_header = 2131297182;

        private id() {}
    }

    public static final class layout {
        public static final int activity_branch_settings = 2131492897;
        public static final int activity_branch_stock_search = 2131492898;
        public static final int dialog_branch_setting = 2131492964;
        public static final int item_branch_settings = 2131492977;
        public static final int item_branch_stock = 2131492978;

        private layout() {}
    }
}
