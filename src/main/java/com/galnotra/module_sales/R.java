package com.galnotra.module_sales;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int status_canceled = 2131100445;
        public static final int status_failure = 2131100446;
        public static final int status_success = 2131100447;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_loading_selector = 2131230865;
        public static final int btn_submit_selector = 2131230873;
        public static final int btn_suspend_selector = 2131230874;
        public static final int default_input_background = 2131230896;
        public static final int edittext_bg = 2131230905;
        public static final int ic_back = 2131230911;
        public static final int ic_check = 2131230914;
        public static final int ic_delete = 2131230918;
        public static final int ic_history = 2131230920;
        public static final int ic_more_vert = 2131230930;
        public static final int ic_settings = 2131230940;
        public static final int selected_input_background = 2131231043;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_cancel_invoice = 2131296322;
        public static final int action_delete_log = 2131296326;
        public static final int action_modify_client = 2131296336;
        public static final int action_retry_upload = 2131296337;
        public static final int bt_checkout = 2131296386;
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
        public static final int btnMoreActions = 2131296419;
        public static final int btnNone = 2131296421;
        public static final int btnNone1 = 2131296422;
        public static final int btnSky = 2131296426;
        public static final int btnVoucher = 2131296428;
        public static final int btn_back = 2131296434;
        public static final int btn_sales_settings = 2131296445;
        public static final int btn_verifactu_history = 2131296454;
        public static final int cantidadTotal = 2131296464;
        public static final int clienteNombre = 2131296482;
        public static final int editTextAPIKey = 2131296558;
        public static final int editTextCity = 2131296559;
        public static final int editTextCompany = 2131296560;
        public static final int editTextPrintServerAddress = 2131296562;
        public static final int editTextPrintServerPort = 2131296563;
        public static final int editTextShopNameCN = 2131296564;
        public static final int editTextShopNameES = 2131296565;
        public static final int editTextStreet = 2131296566;
        public static final int editTextTaxId = 2131296567;
        public static final int et_amount = 2131296580;
        public static final int et_key = 2131296598;
        public static final int et_precio = 2131296606;
        public static final int frame_verifactu_history_container = 2131296643;
        public static final int inputLayoutAPIKey = 2131296682;
        public static final int inputLayoutCity = 2131296683;
        public static final int inputLayoutCompany = 2131296684;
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
        public static final int recyclerViewSalesLogs = 2131296900;
        public static final int rvPaymentRecords = 2131296915;
        public static final int selectButton = 2131296971;
        public static final int spinnerPrinterCode = 2131297002;
        public static final int spinnerPrinterType = 2131297003;
        public static final int textViewAPIKey = 2131297058;
        public static final int textViewCity = 2131297059;
        public static final int textViewCompany = 2131297060;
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
        public static final int tvAmountLabel = 2131297104;
        public static final int tvChange = 2131297106;
        public static final int tvChangeInput = 2131297107;
        public static final int tvClientLabel = 2131297108;
        public static final int tvDescripcion = 2131297111;
        public static final int tvDescriptionLabel = 2131297112;
        public static final int tvEmptyView = 2131297114;
        public static final int tvFailureReason = 2131297115;
        public static final int tvFailureReasonLabel = 2131297116;
        public static final int tvImporteTotal = 2131297117;
        public static final int tvNombreCliente = 2131297120;
        public static final int tvNumero = 2131297121;
        public static final int tvNumeroLabel = 2131297122;
        public static final int tvPay = 2131297125;
        public static final int tvPayInput = 2131297126;
        public static final int tvPaymentType = 2131297127;
        public static final int tvReceivable = 2131297130;
        public static final int tvReceivableInput = 2131297131;
        public static final int tvStatus = 2131297133;
        public static final int tvTimestamp = 2131297135;
        public static final int tvTimestampLabel = 2131297136;
        public static final int tvUuid = 2131297138;
        public static final int tvUuidLabel = 2131297139;
        public static final int tv_card_amount = 2131297148;
        public static final int tv_cash_amount = 2131297149;
        public static final int tv_code = 2131297153;
        public static final int tv_discount = 2131297159;
        public static final int tv_name = 2131297164;
        public static final int tv_no_code = 2131297167;
        public static final int tv_nombre = 2131297168;
        public static final int tv_precio_header = 2131297182;
        public static final int tv_select_client = 2131297194;
        public static final int tv_sub_total = 2131297204;
        public static final int tv_total = 2131297209;
        public static final int tv_voucher_amount = 2131297219;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_checkout = 2131492900;
        public static final int activity_sales_log_list = 2131492930;
        public static final int activity_sales_settings = 2131492931;
        public static final int activity_submit_sales_order = 2131492937;
        public static final int dialog_suspended_tickets = 2131492974;
        public static final int item_payment_record = 2131492986;
        public static final int item_sales_log = 2131492990;
        public static final int item_sales_order_item = 2131492991;
        public static final int item_suspended_ticket = 2131492993;

        private layout() {
        }
    }

    public static final class menu {
        public static final int sales_log_item_menu = 2131623937;

        private menu() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951626;
        public static final int NumberPadButton = 2131951930;

        private style() {
        }
    }
}
