package com.galnotra.changepriceandprint3;

public final class R {
    private R() {}

    public static final class anim {

        public static final int dialog_zoom_in = 0x7f01001e;

        public static final int dialog_zoom_out = 0x7f01001f;

        public static final int hold = 0x7f010021;

        public static final int null_anim = 0x7f01002f;

        public static final int right_push_in = 0x7f010030;

        private anim() {}
    }

    public static final class array {

        public static final int change = 0x7f030000;

        private array() {}
    }

    public static final class color {

        public static final int black = 0x7f060021;

        public static final int blue = 0x7f060022;

        public static final int orange = 0x7f060304;

        public static final int red = 0x7f06030e;

        public static final int white = 0x7f060329;

        private color() {}
    }

    public static final class dimen {

        public static final int fixed_20_size = 0x7f070114;

        public static final int fixed_price_size = 0x7f070115;

        public static final int fixed_text_size = 0x7f070116;

        private dimen() {}
    }

    public static final class drawable {

        public static final int app_icon = 0x7f080078;

        public static final int baseline_arrow_back_ios_24 = 0x7f08007c;

        public static final int baseline_settings_24 = 0x7f08007d;

        public static final int bg_input = 0x7f08008a;

        public static final int bg_price_card = 0x7f08008b;

        public static final int edit_background2 = 0x7f0800b7;

        public static final int ic_close = 0x7f0800c5;

        public static final int ic_launcher_background = 0x7f0800ca;

        public static final int ic_launcher_foreground = 0x7f0800cb;

        public static final int ic_picture_placeholder = 0x7f0800d8;

        public static final int list = 0x7f0800df;

        public static final int print = 0x7f080127;

        public static final int query = 0x7f080129;

        public static final int savefill = 0x7f08012d;

        public static final int spinner_background = 0x7f080148;

        private drawable() {}
    }

    public static final class id {

        public static final int auto_print_container = 0x7f09006b;

        public static final int backBtn = 0x7f09006c;

        public static final int bt_activate = 0x7f09007f;

        public static final int bt_back = 0x7f090080;

        public static final int bt_batchprint = 0x7f090081;

        public static final int bt_clear = 0x7f090083;

        public static final int bt_create = 0x7f090084;

        public static final int bt_photo = 0x7f090085;

        public static final int bt_print = 0x7f090086;

        public static final int bt_print2 = 0x7f090087;

        public static final int bt_qsh = 0x7f090088;

        public static final int bt_save = 0x7f09008a;

        public static final int bt_submit = 0x7f09008b;

        public static final int bt_tagprint = 0x7f09008d;

        public static final int bt_yjjd = 0x7f09008e;

        public static final int btn_activate = 0x7f0900af;

        public static final int btn_add_domain = 0x7f0900b0;

        public static final int btn_add_stock = 0x7f0900b1;

        public static final int btn_back = 0x7f0900b2;

        public static final int btn_bc1 = 0x7f0900b3;

        public static final int btn_bc2 = 0x7f0900b4;

        public static final int btn_bc3 = 0x7f0900b5;

        public static final int btn_cancel = 0x7f0900b6;

        public static final int btn_create = 0x7f0900b9;

        public static final int btn_genCode = 0x7f0900ba;

        public static final int btn_reset_stock = 0x7f0900bc;

        public static final int btn_save_category = 0x7f0900bf;

        public static final int btn_tb = 0x7f0900c2;

        public static final int btn_trial = 0x7f0900c3;

        public static final int btn_update_stock = 0x7f0900c5;

        public static final int btn_yjsh = 0x7f0900c7;

        public static final int card_product = 0x7f0900d2;

        public static final int chineseHintText = 0x7f0900de;

        public static final int cv = 0x7f0900fb;

        public static final int cv_module = 0x7f0900fc;

        public static final int emptyContainer = 0x7f09013b;

        public static final int et_activate_code = 0x7f090141;

        public static final int et_address = 0x7f090142;

        public static final int et_addressName = 0x7f090143;

        public static final int et_article_id = 0x7f090145;

        public static final int et_barcode = 0x7f090146;

        public static final int et_bm = 0x7f090147;

        public static final int et_codeLength = 0x7f090149;

        public static final int et_codePrefix = 0x7f09014a;

        public static final int et_cost_price = 0x7f09014c;

        public static final int et_cs = 0x7f09014d;

        public static final int et_dh_increase_ratio = 0x7f09014e;

        public static final int et_dhyj = 0x7f09014f;

        public static final int et_discount = 0x7f090150;

        public static final int et_distence = 0x7f090151;

        public static final int et_djjhj = 0x7f090152;

        public static final int et_jhj = 0x7f090154;

        public static final int et_jylsj = 0x7f090155;

        public static final int et_key = 0x7f090156;

        public static final int et_kucun = 0x7f090157;

        public static final int et_lsj = 0x7f090158;

        public static final int et_mc = 0x7f090159;

        public static final int et_name = 0x7f09015a;

        public static final int et_new_domain = 0x7f09015b;

        public static final int et_port = 0x7f09015d;

        public static final int et_sale_price = 0x7f090160;

        public static final int et_sh = 0x7f090163;

        public static final int et_shop_name = 0x7f090164;

        public static final int et_sl = 0x7f090165;

        public static final int et_sn = 0x7f090166;

        public static final int et_snstatus = 0x7f090167;

        public static final int et_stock = 0x7f090168;

        public static final int et_tm = 0x7f090169;

        public static final int et_unit = 0x7f09016a;

        public static final int et_unwind_paper_len = 0x7f09016b;

        public static final int fabsave = 0x7f090170;

        public static final int generate = 0x7f090189;

        public static final int ib_list = 0x7f09019a;

        public static final int ib_print = 0x7f09019b;

        public static final int ib_query = 0x7f09019c;

        public static final int ip = 0x7f0901b9;

        public static final int iv_auto_print = 0x7f0901bf;

        public static final int iv_back = 0x7f0901c0;

        public static final int iv_bar = 0x7f0901c1;

        public static final int iv_bluetooth_print = 0x7f0901c3;

        public static final int iv_clear_local_database = 0x7f0901c4;

        public static final int iv_close = 0x7f0901c5;

        public static final int iv_crossed_price = 0x7f0901c6;

        public static final int iv_pic = 0x7f0901c7;

        public static final int iv_setting = 0x7f0901c9;

        public static final int iv_status = 0x7f0901ca;

        public static final int jhj_container = 0x7f0901cd;

        public static final int ksxgkcLyt = 0x7f0901d1;

        public static final int layout_category = 0x7f0901d4;

        public static final int list_dd = 0x7f0901e0;

        public static final int list_domain = 0x7f0901e1;

        public static final int loading_layout = 0x7f0901e8;

        public static final int loading_progress = 0x7f0901e9;

        public static final int ly_djjhj = 0x7f0901ee;

        public static final int ly_jhj = 0x7f0901ef;

        public static final int photo_view = 0x7f09025f;

        public static final int port = 0x7f090262;

        public static final int preciocosteLayout = 0x7f090265;

        public static final int priceContainer = 0x7f090267;

        public static final int product_des_text = 0x7f090269;

        public static final int progress_bar = 0x7f09026d;

        public static final int rb1 = 0x7f090273;

        public static final int rb2 = 0x7f090274;

        public static final int rb3 = 0x7f090275;

        public static final int rb_1 = 0x7f090276;

        public static final int rb_2 = 0x7f090278;

        public static final int rb_3 = 0x7f090279;

        public static final int rb_4 = 0x7f09027a;

        public static final int rb_5 = 0x7f09027b;

        public static final int rb_6 = 0x7f09027d;

        public static final int rg = 0x7f090288;

        public static final int rg_button = 0x7f090289;

        public static final int rv_modules = 0x7f090295;

        public static final int sc_increase_ratio = 0x7f09029a;

        public static final int shopName = 0x7f0902d6;

        public static final int sp_kucun_setting = 0x7f0902e4;

        public static final int sp_printstyle = 0x7f0902e5;

        public static final int sp_zt = 0x7f0902e6;

        public static final int spanishHintText = 0x7f0902e8;

        public static final int switch_access_control_module = 0x7f090305;

        public static final int switch_befaule = 0x7f090306;

        public static final int switch_jhj = 0x7f090307;

        public static final int switch_ksxgkcpoint = 0x7f090308;

        public static final int switch_reming = 0x7f090309;

        public static final int switch_sales_module = 0x7f09030a;

        public static final int switch_scan_mobile = 0x7f09030b;

        public static final int til_stock = 0x7f090336;

        public static final int titleTestText = 0x7f09033b;

        public static final int tv_articuloid = 0x7f090375;

        public static final int tv_bm = 0x7f090376;

        public static final int tv_cantidad1 = 0x7f090377;

        public static final int tv_cantidad2 = 0x7f090378;

        public static final int tv_cantidad3 = 0x7f090379;

        public static final int tv_cantidad4 = 0x7f09037a;

        public static final int tv_cantidad5 = 0x7f09037b;

        public static final int tv_category = 0x7f09037e;

        public static final int tv_claseid = 0x7f09037f;

        public static final int tv_code = 0x7f090381;

        public static final int tv_codigobarra = 0x7f090382;

        public static final int tv_cs = 0x7f090384;

        public static final int tv_discount = 0x7f090387;

        public static final int tv_discount_price = 0x7f090388;

        public static final int tv_kucun = 0x7f090389;

        public static final int tv_message = 0x7f09038a;

        public static final int tv_module_title = 0x7f09038b;

        public static final int tv_name = 0x7f09038c;

        public static final int tv_name1 = 0x7f09038d;

        public static final int tv_new_stock_quantity = 0x7f09038e;

        public static final int tv_nombrecn = 0x7f090391;

        public static final int tv_nombrees = 0x7f090392;

        public static final int tv_old = 0x7f090393;

        public static final int tv_orderno = 0x7f090395;

        public static final int tv_precio1 = 0x7f090397;

        public static final int tv_precio2 = 0x7f090398;

        public static final int tv_precio3 = 0x7f090399;

        public static final int tv_precio4 = 0x7f09039a;

        public static final int tv_precio5 = 0x7f09039b;

        public static final int tv_precio6 = 0x7f09039c;

        public static final int tv_precioDetalle = 0x7f09039d;

        public static final int tv_preciocoste = 0x7f09039f;

        public static final int tv_preciocoste_l = 0x7f0903a0;

        public static final int tv_preciodetalle = 0x7f0903a1;

        public static final int tv_preciomayor = 0x7f0903a2;

        public static final int tv_price = 0x7f0903a3;

        public static final int tv_price2 = 0x7f0903a4;

        public static final int tv_product_id = 0x7f0903a5;

        public static final int tv_product_name = 0x7f0903a6;

        public static final int tv_proveedorid = 0x7f0903a7;

        public static final int tv_query = 0x7f0903a8;

        public static final int tv_setting = 0x7f0903ac;

        public static final int tv_sh = 0x7f0903ad;

        public static final int tv_shop_name = 0x7f0903ae;

        public static final int tv_sl = 0x7f0903af;

        public static final int tv_sn = 0x7f0903b0;

        public static final int tv_stock_quantity = 0x7f0903b3;

        public static final int tv_supplier = 0x7f0903b5;

        public static final int tv_title = 0x7f0903b7;

        public static final int tv_tm = 0x7f0903b8;

        public static final int tv_unit1 = 0x7f0903bd;

        public static final int tv_unit2 = 0x7f0903be;

        public static final int tv_unit3 = 0x7f0903bf;

        public static final int tv_update_stock_quantity = 0x7f0903c0;

        public static final int tv_usarPrecioPorCantidad = 0x7f0903c1;

        public static final int tv_warehouse_location = 0x7f0903c4;

        public static final int tv_zj = 0x7f0903c5;

        public static final int tv_zt = 0x7f0903c6;

        public static final int unit = 0x7f0903ca;

        public static final int wifiName = 0x7f0903e0;

        public static final int wifiPwd = 0x7f0903e1;

        private id() {}
    }

    public static final class layout {

        public static final int activity_add_message = 0x7f0c001e;

        public static final int activity_duihuo = 0x7f0c0026;

        public static final int activity_duihuo2 = 0x7f0c0027;

        public static final int activity_duihuo3 = 0x7f0c0028;

        public static final int activity_edit_message = 0x7f0c0029;

        public static final int activity_example_0_1 = 0x7f0c002a;

        public static final int activity_example_0_2 = 0x7f0c002b;

        public static final int activity_example_0_222 = 0x7f0c002c;

        public static final int activity_example_0_3 = 0x7f0c002d;

        public static final int activity_kslr = 0x7f0c002f;

        public static final int activity_label_paper_singline_stypleone = 0x7f0c0030;

        public static final int activity_lable_paper_single_line_style_two = 0x7f0c0031;

        public static final int activity_lable_paper_two_line_stypleone = 0x7f0c0032;

        public static final int activity_main = 0x7f0c0033;

        public static final int activity_new_cloud_query = 0x7f0c0034;

        public static final int activity_offline_query = 0x7f0c0036;

        public static final int activity_pricebyqty = 0x7f0c0038;

        public static final int activity_print = 0x7f0c0039;

        public static final int activity_quick_edit_stock = 0x7f0c003a;

        public static final int activity_quick_price_query = 0x7f0c003b;

        public static final int activity_remin_single_line_style_two = 0x7f0c003c;

        public static final int activity_remin_single_line_styple_one = 0x7f0c003d;

        public static final int activity_remin_two_line_styplenew = 0x7f0c003e;

        public static final int activity_remin_two_line_stypleone = 0x7f0c003f;

        public static final int activity_setting = 0x7f0c0044;

        public static final int activity_setting_duihuo = 0x7f0c0045;

        public static final int activity_setting_zbm = 0x7f0c0046;

        public static final int activity_start = 0x7f0c0047;

        public static final int activity_zbm = 0x7f0c004a;

        public static final int dialog_activation_old = 0x7f0c0061;

        public static final int dialog_add_product = 0x7f0c0062;

        public static final int dialog_domain_selector = 0x7f0c0067;

        public static final int dialog_view_image = 0x7f0c006f;

        public static final int item_duihuo = 0x7f0c0075;

        public static final int item_duihuo3 = 0x7f0c0076;

        public static final int item_home_module = 0x7f0c0078;

        public static final int layout_print_style_eight_s60 = 0x7f0c0084;

        public static final int layout_print_style_four_s60 = 0x7f0c0085;

        public static final int progress_bar = 0x7f0c00c0;

        public static final int qrcode_create_activity = 0x7f0c00c1;

        private layout() {}
    }

    public static final class mipmap {

        public static final int ic_launcher = 0x7f0f0000;

        public static final int ic_launcher_round = 0x7f0f0001;

        public static final int ic_style_example = 0x7f0f0002;

        public static final int ic_style_four = 0x7f0f0003;

        public static final int ic_style_one = 0x7f0f0004;

        public static final int ic_style_three = 0x7f0f0005;

        public static final int ic_style_two = 0x7f0f0006;

        private mipmap() {}
    }

    public static final class raw {

        public static final int allnoexist = 0x7f110000;

        public static final int bi = 0x7f110001;

        public static final int dataerror = 0x7f110002;

        public static final int exist1 = 0x7f110003;

        public static final int exist2 = 0x7f110004;

        public static final int lrcg = 0x7f110005;

        public static final int pricenotsame = 0x7f110006;

        public static final int prodexist = 0x7f110007;

        public static final int sound_product_not_found = 0x7f110008;

        public static final int sound_purchase_price_increased = 0x7f110009;

        public static final int tip = 0x7f11000a;

        public static final int tip2 = 0x7f11000b;

        public static final int tip3 = 0x7f11000c;

        private raw() {}
    }

    public static final class string {

        public static final int app_name = 0x7f12001c;

        private string() {}
    }

    public static final class style {

        public static final int Base_Theme_ChangePriceAndPrint = 0x7f130059;

        public static final int DialogZoomAnimation = 0x7f130124;

        public static final int Theme_ChangePriceAndPrint = 0x7f130224;

        private style() {}
    }

    public static final class xml {

        public static final int backup_rules = 0x7f150000;

        public static final int data_extraction_rules = 0x7f150001;

        public static final int file_paths = 0x7f150002;

        public static final int network_security_config = 0x7f150003;

        private xml() {}
    }

}
