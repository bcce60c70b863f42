package com.galnotra.module_bluetooth_print;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2131099681;

    public static final int blue = 2131099682;

    public static final int colorPrimary = 2131099708;

    public static final int green = 2131099791;

    public static final int orange = 2131100420;

    public static final int radio_button_selector = 2131100429;

    public static final int red = 2131100430;

    public static final int transparent = 2131100456;

    public static final int white = 2131100457;

    private color() {}
  }

  public static final class drawable {
    public static final int background_weixin_title = 2131230843;

    public static final int bg_button_orange = 2131230848;

    public static final int bg_button_outline_orange = 2131230849;

    public static final int bg_card = 2131230853;

    public static final int bg_device_item = 2131230854;

    public static final int ic_bluetooth_print = 2131230912;

    public static final int print_style_one = 2131231016;

    public static final int radio_button_selector = 2131231018;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_connect_printer = 2131296440;

    public static final int btn_set_print_test = 2131296448;

    public static final int button_back = 2131296457;

    public static final int button_scan = 2131296458;

    public static final int iv_barcode = 2131296706;

    public static final int paired_devices = 2131296852;

    public static final int rb_100mm = 2131296887;

    public static final int rb_58mm = 2131296892;

    public static final int rb_80mm = 2131296894;

    public static final int rb_custom_count = 2131296895;

    public static final int rb_default_count = 2131296896;

    public static final int rg_select_paper_size = 2131296906;

    public static final int rg_select_print_count = 2131296907;

    public static final int sw_enable_bluetooth_print = 2131297028;

    public static final int title = 2131297080;

    public static final int tv_code = 2131297153;

    public static final int tv_device_address = 2131297157;

    public static final int tv_device_name = 2131297158;

    public static final int tv_name = 2131297164;

    public static final int tv_name1 = 2131297165;

    public static final int tv_old = 2131297171;

    public static final int tv_price = 2131297187;

    public static final int tv_shop_name = 2131297198;

    private id() {}
  }

  public static final class layout {
    public static final int activity_bluetooth_setting = 2131492896;

    public static final int activity_bt_device_list = 2131492899;

    public static final int device_item = 2131492959;

    public static final int layout_print_style_one = 2131492998;

    private layout() {}
  }

  public static final class string {
    public static final int bags = 2131886110;

    public static final int bigger = 2131886111;

    public static final int bigger1 = 2131886112;

    public static final int coffee = 2131886130;

    public static final int company_name = 2131886149;

    public static final int connecting = 2131886150;

    public static final int content_to_print = 2131886151;

    public static final int cucumber = 2131886152;

    public static final int example_for_codepage_print = 2131886159;

    public static final int frog = 2131886163;

    public static final int hex_close = 2131886164;

    public static final int hex_open = 2131886165;

    public static final int hook = 2131886167;

    public static final int note_title = 2131886272;

    public static final int peanuts = 2131886282;

    public static final int please_wait = 2131886285;

    public static final int print_note = 2131886287;

    public static final int print_text_test = 2131886288;

    public static final int rice = 2131886290;

    public static final int shop_Service_Line = 2131886309;

    public static final int shop_cashier_num = 2131886310;

    public static final int shop_change = 2131886311;

    public static final int shop_company_address = 2131886312;

    public static final int shop_company_note = 2131886313;

    public static final int shop_company_site = 2131886314;

    public static final int shop_company_tel = 2131886315;

    public static final int shop_company_title = 2131886316;

    public static final int shop_company_title2 = 2131886317;

    public static final int shop_demo = 2131886318;

    public static final int shop_goods_number = 2131886319;

    public static final int shop_goods_total_price = 2131886320;

    public static final int shop_note_num = 2131886321;

    public static final int shop_num = 2131886322;

    public static final int shop_payment = 2131886323;

    public static final int shop_print_time = 2131886324;

    public static final int shop_receipt_date = 2131886325;

    public static final int shop_receipt_num = 2131886326;

    public static final int shop_thanks = 2131886327;

    public static final int shop_tips = 2131886328;

    public static final int str_note = 2131886332;

    public static final int str_show = 2131886333;

    public static final int str_text = 2131886334;

    public static final int str_text_center = 2131886335;

    public static final int str_text_height = 2131886336;

    public static final int str_text_left = 2131886337;

    public static final int str_text_right = 2131886338;

    public static final int str_text_strong = 2131886339;

    public static final int str_text_underline = 2131886340;

    public static final int tableware = 2131886341;

    public static final int text_input = 2131886342;

    public static final int textprintactivty_input_content = 2131886343;

    public static final int times = 2131886344;

    public static final int umbrella = 2131886348;

    private string() {}
  }
}
