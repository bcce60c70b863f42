package com.galnotra.module_offline_pos;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int btn_loading_selector = 2131230865;
        public static final int btn_submit_selector = 2131230873;
        public static final int btn_suspend_selector = 2131230874;
        public static final int btn_sync_selector = 2131230875;
        public static final int default_input_background = 2131230896;
        public static final int ic_auto_print = 2131230910;
        public static final int ic_back = 2131230911;
        public static final int ic_chart = 2131230913;
        public static final int ic_delete = 2131230918;
        public static final int ic_more_menu = 2131230929;
        public static final int ic_no_results = 2131230935;
        public static final int ic_settings = 2131230940;
        public static final int ic_sync = 2131230941;
        public static final int rounded_background_blue = 2131231019;
        public static final int rounded_background_green = 2131231020;
        public static final int selected_input_background = 2131231043;

        private drawable() {}
    }

    public static final class id {
        public static final int action_auto_sync = 2131296314;
        public static final int action_daily_report = 2131296325;
        public static final int action_full_sync = 2131296328;
        public static final int action_incremental_sync = 2131296330;
        public static final int action_settings = 2131296338;
        public static final int bt_checkout = 2131296386;

        /**
         * 暂挂订单
         */
        public static final int bt_suspended_ticket = 2131296396;

        public static final int btn0 = 2131296399;
        public static final int btn1 = 2131296400;
        public static final int btn10 = 2131296401;
        public static final int btn100 = 2131296402;
        public static final int btn2 = 2131296403;
        public static final int btn20 = 2131296404;
        public static final int btn3 = 2131296405;
        public static final int btn4 = 2131296406;
        public static final int btn5 = 2131296407;
        public static final int btn50 = 2131296408;
        public static final int btn6 = 2131296409;
        public static final int btn7 = 2131296410;
        public static final int btn8 = 2131296411;
        public static final int btn9 = 2131296412;

        public static final int btnCard = 2131296413;
        public static final int btnCash = 2131296414;
        public static final int btnConfirm = 2131296415;
        public static final int btnDelete = 2131296416;
        public static final int btnDot = 2131296417;
        public static final int btnNone = 2131296421;
        public static final int btnNone1 = 2131296422;
        public static final int btnSelectDate = 2131296425;

        /**
         * 天空
         */
        public static final int btnSky = 2131296426;
        public static final int btnVoucher = 2131296428;
        public static final int btn_back = 2131296434;
        public static final int cantidadTotal = 2131296464;
        public static final int cardViewSuspendedTicket = 2131296465;
        public static final int clienteNombre = 2131296482;
        public static final int editTextCity = 2131296559;
        public static final int editTextCompany = 2131296560;
        public static final int editTextDataSyncPort = 2131296561;
        public static final int editTextPrintServerAddress = 2131296562;
        public static final int editTextPrintServerPort = 2131296563;
        public static final int editTextShopNameCN = 2131296564;
        public static final int editTextShopNameES = 2131296565;
        public static final int editTextStreet = 2131296566;
        public static final int editTextTaxId = 2131296567;
        public static final int et_amount = 2131296580;
        public static final int et_key = 2131296598;
        public static final int et_precio = 2131296606;
        public static final int inputLayoutCity = 2131296683;
        public static final int inputLayoutCompany = 2131296684;
        public static final int inputLayoutDataSyncPort = 2131296685;
        public static final int inputLayoutPrintServerAddress = 2131296686;
        public static final int inputLayoutPrintServerPort = 2131296687;
        public static final int inputLayoutPrinterCode = 2131296688;
        public static final int inputLayoutPrinterType = 2131296689;
        public static final int inputLayoutShopNameCN = 2131296690;
        public static final int inputLayoutShopNameES = 2131296691;
        public static final int inputLayoutStreet = 2131296692;
        public static final int inputLayoutTaxId = 2131296693;
        public static final int iv_query = 2131296712;
        public static final int ivaReqLayout = 2131296715;
        public static final int ivaReqSwitch = 2131296716;
        public static final int keyboardLayout = 2131296720;
        public static final int listViewSuspendedTickets = 2131296735;
        public static final int main = 2131296760;
        public static final int recyclerView = 2131296899;
        public static final int rvOrders = 2131296914;
        public static final int rvPaymentRecords = 2131296915;
        public static final int selectButton = 2131296971;
        public static final int spinnerPrinterCode = 2131297002;
        public static final int spinnerPrinterType = 2131297003;
        public static final int textViewCity = 2131297059;
        public static final int textViewCompany = 2131297060;
        public static final int textViewDataSyncPort = 2131297061;
        public static final int textViewPrintServerAddress = 2131297062;
        public static final int textViewPrintServerPort = 2131297063;
        public static final int textViewShopNameCN = 2131297064;
        public static final int textViewShopNameES = 2131297065;
        public static final int textViewStreet = 2131297066;
        public static final int textViewTaxId = 2131297067;
        public static final int tiempoUltimoActualizar = 2131297077;

        public static final int title = 2131297080;
        public static final int toolbar = 2131297090;
        public static final int total = 2131297093;
        public static final int tvAmount = 2131297103;

        /**
         * 找零
         */
        public static final int tvChange = 2131297106;
        public static final int tvChangeInput = 2131297107;
        public static final int tvDailySales = 2131297110;
        public static final int tvDocumentoNo = 2131297113;
        public static final int tvMonthlySales = 2131297118;
        public static final int tvNoOrders = 2131297119;
        public static final int tvOrderDate = 2131297123;
        public static final int tvOrderTotal = 2131297124;

        public static final int tvPay = 2131297125;
        public static final int tvPayInput = 2131297126;
        public static final int tvPaymentType = 2131297127;

        public static final int tvReceivable = 2131297130;
        public static final int tvReceivableInput = 2131297131;
        public static final int tvSelectedDate = 2131297132;
        public static final int tv_card_amount = 2131297148;
        public static final int tv_cash_amount = 2131297149;
        public static final int tv_code = 2131297153;
        public static final int tv_discount = 2131297159;
        public static final int tv_name = 2131297164;
        public static final int tv_no_code = 2131297167;
        public static final int tv_nombre = 2131297168;
        public static final int tv_precio_header = 2131297182;
        public static final int tv_sub_total = 2131297204;
        public static final int tv_total = 2131297209;
        public static final int tv_voucher_amount = 2131297219;

        private id() {}
    }

    public static final class layout {
        public static final int activity_articulo_offline = 2131492895;
        public static final int activity_daily_report = 2131492901;
        public static final int activity_offline_checkout = 2131492917;
        public static final int activity_offline_settings = 2131492919;
        public static final int dialog_suspended_tickets = 2131492974;
        public static final int item_daily_order = 2131492980;
        public static final int item_payment_record = 2131492986;
        public static final int item_sales_order_item = 2131492991;
        public static final int item_suspended_ticket = 2131492993;

        private layout() {}
    }

    public static final class menu {
        public static final int main_options_menu = 2131623936;

        private menu() {}
    }

    public static final class string {
        public static final int app_name = 2131886108;
        public static final int card = 2131886124;
        public static final int cash = 2131886125;
        public static final int daily_report = 2131886153;
        public static final int next_day = 2131886269;
        public static final int no_data = 2131886270;
        public static final int order_count = 2131886273;
        public static final int order_detail = 2131886274;
        public static final int order_list = 2131886275;
        public static final int other = 2131886276;
        public static final int previous_day = 2131886286;
        public static final int select_date = 2131886307;
        public static final int total_amount = 2131886346;
        public static final int unpaid = 2131886349;
        public static final int view_details = 2131886350;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131951626;
        public static final int NumberPadButton = 2131951930;

        private style() {}
    }
}
