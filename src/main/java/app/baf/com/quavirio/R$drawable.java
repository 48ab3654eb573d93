/*
 * Holds one compile-time int constant per drawable name, each packed in the Android resource id
 * layout: 0x7f in the top byte, 0x08 in the next byte and an entry index in the low 16 bits. There
 * are no methods and no instance state, so all use is a static field read. Constants appear in
 * ascending name order and their entry indexes rise by one from each constant to the next, so name
 * order and id order match throughout. Because the fields are static final ints with constant
 * initializers, Java inlines their values into every class that reads them at compile time.
 */
package app.baf.com.quavirio;

/**
 * Final with no declared constructor, so it cannot be subclassed and only ever serves as a
 * namespace for the constants below. Every field is a Java constant variable, so a class compiled
 * against it copies the number, not a reference to the field. If a value here changes, callers
 * compiled earlier keep the old number until they are recompiled, and the ids they pass to lookups
 * no longer match this table.
 */
public final class R$drawable {
  /**
   * First and lowest entry: 0x7f080006 splits into package byte 0x7f, type byte 0x08 and entry
   * 0x0006. As a decimal int that is 127 × 16777216 + 8 × 65536 + 6 = 2130706432 + 524288 + 6 =
   * 2131230726. The top bit is clear because 0x7f is below 0x80, so every id here is a positive
   * int, and ordering by id gives the same result whether compared signed or unsigned.
   */
  public static final int a123 = 0x7f080006;
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  /**
   * Sorting is by character code: abc_btn_check_material comes before abc_btn_check_to_on_mtrl_000
   * because after the shared prefix abc_btn_check_ the letter m (0x6d) is lower than t (0x74). Ids
   * follow that order, 0x09 then 0x0b with abc_btn_check_to_on_mtrl_000 taking 0x0b.
   */
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material = 0x7f08000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
  public static final int abc_btn_radio_material = 0x7f08000f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
  /**
   * Numeric suffixes are compared as characters, not numbers: 00001 sorts before 00012 because the
   * fourth digit 0 is lower than 1, and the zero padding keeps that order equal to numeric order.
   * A suffix such as 2 next to 12 without padding would sort the other way.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
  public static final int abc_cab_background_internal_bg = 0x7f080014;
  public static final int abc_cab_background_top_material = 0x7f080015;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
  public static final int abc_control_background_material = 0x7f080017;
  public static final int abc_dialog_material_background = 0x7f080018;
  public static final int abc_edit_text_material = 0x7f080019;
  public static final int abc_ic_ab_back_material = 0x7f08001a;
  /**
   * Names here may contain digits and letters in any mix; the id depends only on position in the
   * sorted list, never on what the name's parts mean. This entry sits at index 0x1b = 27, one
   * above abc_ic_ab_back_material at 0x1a.
   */
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
  public static final int abc_ic_clear_material = 0x7f08001c;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
  public static final int abc_ic_go_search_api_material = 0x7f08001e;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
  public static final int abc_ic_menu_overflow_material = 0x7f080021;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
  public static final int abc_ic_search_api_material = 0x7f080025;
  public static final int abc_ic_star_black_16dp = 0x7f080026;
  public static final int abc_ic_star_black_36dp = 0x7f080027;
  public static final int abc_ic_star_black_48dp = 0x7f080028;
  public static final int abc_ic_star_half_black_16dp = 0x7f080029;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
  public static final int abc_ic_voice_search_api_material = 0x7f08002c;
  public static final int abc_item_background_holo_dark = 0x7f08002d;
  public static final int abc_item_background_holo_light = 0x7f08002e;
  public static final int abc_list_divider_material = 0x7f08002f;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
  public static final int abc_list_focused_holo = 0x7f080031;
  public static final int abc_list_longpressed_holo = 0x7f080032;
  public static final int abc_list_pressed_holo_dark = 0x7f080033;
  public static final int abc_list_pressed_holo_light = 0x7f080034;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
  public static final int abc_list_selector_holo_dark = 0x7f080039;
  public static final int abc_list_selector_holo_light = 0x7f08003a;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
  public static final int abc_ratingbar_indicator_material = 0x7f08003d;
  public static final int abc_ratingbar_material = 0x7f08003e;
  public static final int abc_ratingbar_small_material = 0x7f08003f;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
  public static final int abc_seekbar_thumb_material = 0x7f080045;
  public static final int abc_seekbar_tick_mark_material = 0x7f080046;
  public static final int abc_seekbar_track_material = 0x7f080047;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
  public static final int abc_spinner_textfield_background_material = 0x7f080049;
  public static final int abc_switch_thumb_material = 0x7f08004a;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
  public static final int abc_tab_indicator_material = 0x7f08004c;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
  public static final int abc_text_cursor_material = 0x7f08004e;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
  public static final int abc_textfield_search_material = 0x7f080059;
  /**
   * Last constant of the abc_ block at entry 0x5a = 90. The next name, activity_gift, sorts after
   * it because at the second character c (0x63) is higher than b (0x62), and it takes 0x5b, so
   * blocks sharing a prefix stay contiguous only as a side effect of sorting.
   */
  public static final int abc_vector_test = 0x7f08005a;
  public static final int activity_gift = 0x7f08005b;
  public static final int activity_order_info_style3 = 0x7f08005c;
  public static final int app_img_tiaoguo = 0x7f08005d;
  public static final int app_share_img = 0x7f08005e;
  public static final int appointment_bak = 0x7f08005f;
  public static final int appointment_coupon_bak = 0x7f080060;
  public static final int appointment_name = 0x7f080061;
  public static final int appointment_packet = 0x7f080062;
  public static final int appointment_service_label = 0x7f080063;
  public static final int appointment_service_more = 0x7f080064;
  public static final int appointment_tip = 0x7f080065;
  /**
   * Every authsdk_ entry sits in one consecutive run from 0x66 to 0x6d, eight constants, because
   * they share a prefix that no other name in the table interleaves with. Comparing ids, 0x6d −
   * 0x66 = 7 steps, which matches eight entries.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f080066;
  public static final int authsdk_checkbox_checked_bg = 0x7f080067;
  public static final int authsdk_checkbox_uncheck_bg = 0x7f080068;
  public static final int authsdk_dialog_login_btn_bg = 0x7f080069;
  public static final int authsdk_dialog_shape_corner = 0x7f08006a;
  public static final int authsdk_load_dot_white = 0x7f08006b;
  public static final int authsdk_return_bg = 0x7f08006c;
  public static final int authsdk_waiting_icon = 0x7f08006d;
  public static final int avd_hide_password = 0x7f08006e;
  public static final int avd_show_password = 0x7f08006f;
  public static final int back_white = 0x7f080070;
  public static final int back_white_style1 = 0x7f080071;
  public static final int back_white_style2 = 0x7f080072;
  public static final int baid_car = 0x7f080073;
  public static final int bak_ac = 0x7f080074;
  public static final int bak_left = 0x7f080075;
  public static final int bak_middle = 0x7f080076;
  public static final int bak_new_coupon = 0x7f080077;
  public static final int bak_new_coupon_gray = 0x7f080078;
  public static final int bak_right = 0x7f080079;
  public static final int bak_top = 0x7f08007a;
  public static final int bak_top_jp = 0x7f08007b;
  public static final int bak_top_zs = 0x7f08007c;
  public static final int bg_overlay_gradient = 0x7f08007d;
  public static final int bg_svprogresshuddefault = 0x7f08007e;
  public static final int bga_banner_point_disabled = 0x7f08007f;
  public static final int bga_banner_point_enabled = 0x7f080080;
  public static final int bga_banner_selector_point_hollow = 0x7f080081;
  public static final int bga_banner_selector_point_hollow2 = 0x7f080082;
  public static final int bga_banner_selector_point_solid = 0x7f080083;
  public static final int black_background = 0x7f080084;
  public static final int bonus_item_selector = 0x7f080085;
  public static final int bonus_item_selector_2 = 0x7f080086;
  public static final int bottom_bak = 0x7f080087;
  public static final int btn_blue_appraise_park_background = 0x7f080088;
  public static final int btn_blue_background = 0x7f080089;
  public static final int btn_blue_white_background = 0x7f08008a;
  public static final int btn_grey_appraise_park_background = 0x7f08008b;
  public static final int btn_grey_background = 0x7f08008c;
  public static final int btn_grey_white_background = 0x7f08008d;
  /**
   * The two button_little_ names differ only in the last character, so a and f sit side by side at
   * 0x8e and 0x8f. A name inserted between them in sort order, such as a name ending in c, would
   * have to take a place between these entries.
   */
  public static final int button_little_a = 0x7f08008e;
  public static final int button_little_f = 0x7f08008f;
  public static final int buy_bak = 0x7f080090;
  public static final int c_per9 = 0x7f080091;
  public static final int car_bak = 0x7f080092;
  public static final int car_check1 = 0x7f080093;
  public static final int car_check2 = 0x7f080094;
  public static final int car_list_star1 = 0x7f080095;
  public static final int car_list_star2 = 0x7f080096;
  public static final int car_list_star3 = 0x7f080097;
  /**
   * card_bak1 follows car_list_star3 even though card looks closer to car_bak: after the shared
   * car, the underscore (0x5f) is lower than d (0x64), so every car_ name precedes every card
   * name. Here car_bak through car_list_star3 take 0x92 through 0x97 and card_bak1 takes 0x98.
   */
  public static final int card_bak1 = 0x7f080098;
  /**
   * Single-word names carp, cars and cart are ordered by their last letter, p (0x70) before s
   * (0x73) before t (0x74), and receive 0x99, 0x9a and 0x9b in turn.
   */
  public static final int carp = 0x7f080099;
  public static final int cars = 0x7f08009a;
  public static final int cart = 0x7f08009b;
  public static final int chec_map = 0x7f08009c;
  public static final int chec_pic = 0x7f08009d;
  public static final int check = 0x7f08009e;
  public static final int check_box_black_btn = 0x7f08009f;
  public static final int check_box_pay_activity = 0x7f0800a0;
  public static final int check_box_pay_normal = 0x7f0800a1;
  public static final int check_font_style = 0x7f0800a2;
  public static final int checkbox_style_1 = 0x7f0800a3;
  public static final int chose_calendar_four = 0x7f0800a4;
  public static final int coupon_cell = 0x7f0800a5;
  public static final int coupon_check = 0x7f0800a6;
  public static final int coupon_icon = 0x7f0800a7;
  public static final int coupon_no_code = 0x7f0800a8;
  public static final int coupon_s1 = 0x7f0800a9;
  public static final int coupon_s2 = 0x7f0800aa;
  public static final int coupon_unuser = 0x7f0800ab;
  public static final int coupon_unuser2 = 0x7f0800ac;
  public static final int coupon_user = 0x7f0800ad;
  public static final int cv_bg_material = 0x7f0800ae;
  public static final int daib_car = 0x7f0800af;
  public static final int design_bottom_navigation_item_background = 0x7f0800b0;
  public static final int design_fab_background = 0x7f0800b1;
  public static final int design_ic_visibility = 0x7f0800b2;
  public static final int design_ic_visibility_off = 0x7f0800b3;
  public static final int design_password_eye = 0x7f0800b4;
  public static final int design_snackbar_background = 0x7f0800b5;
  public static final int dialog_button_check_style = 0x7f0800b6;
  public static final int dialog_button_uncheck_style = 0x7f0800b7;
  public static final int dialog_select_button = 0x7f0800b8;
  public static final int divider = 0x7f0800b9;
  public static final int dk_entrance_more = 0x7f0800ba;
  public static final int dk_shiy = 0x7f0800bb;
  public static final int editview_background = 0x7f0800bc;
  public static final int feiz_icon = 0x7f0800bd;
  public static final int fiz_mingx = 0x7f0800be;
  public static final int fiz_top = 0x7f0800bf;
  public static final int ful_feiz = 0x7f0800c0;
  public static final int ful_huiym = 0x7f0800c1;
  public static final int ful_xinr_houhq = 0x7f0800c2;
  public static final int ful_youhuiq = 0x7f0800c3;
  public static final int g_chel = 0x7f0800c4;
  public static final int g_diaoy = 0x7f0800c5;
  public static final int g_dingd = 0x7f0800c6;
  public static final int g_fap = 0x7f0800c7;
  public static final int g_img_photo = 0x7f0800c8;
  public static final int g_kef = 0x7f0800c9;
  public static final int g_share = 0x7f0800ca;
  public static final int g_shez = 0x7f0800cb;
  public static final int g_wex = 0x7f0800cc;
  public static final int ger_qiand_bak = 0x7f0800cd;
  public static final int gray_radius = 0x7f0800ce;
  /**
   * The underscore again decides placement: hui_buy_check1 and hui_img come before huiy_bak
   * because after the shared hui the underscore (0x5f) is lower than y (0x79). This keeps the two
   * hui_ entries at 0xcf and 0xd0 and starts the huiy_ run at 0xd1.
   */
  public static final int hui_buy_check1 = 0x7f0800cf;
  public static final int hui_img = 0x7f0800d0;
  public static final int huiy_bak = 0x7f0800d1;
  public static final int huiy_buy_check2 = 0x7f0800d2;
  public static final int huiy_buy_jp = 0x7f0800d3;
  public static final int huiy_chew2 = 0x7f0800d4;
  public static final int huiy_gaof2 = 0x7f0800d5;
  public static final int huiy_goumjl = 0x7f0800d6;
  /**
   * Digits inside a name compare character by character, so huiy_index_88 sits among the other
   * huiy_ names purely by the letter i following huiy_goumjl's g. The 88 has no effect on its
   * place beyond breaking ties with other names that share every earlier character.
   */
  public static final int huiy_index_88 = 0x7f0800d7;
  /**
   * huiy_jif2x2 and huiy_jif3x2 differ only at the digit after jif, and 2 (0x32) is lower than 3
   * (0x33), so they take 0xd8 and 0xd9.
   */
  public static final int huiy_jif2x2 = 0x7f0800d8;
  public static final int huiy_jif3x2 = 0x7f0800d9;
  public static final int huiy_jil_bak = 0x7f0800da;
  public static final int huiy_jl_bak = 0x7f0800db;
  public static final int huiy_more = 0x7f0800dc;
  public static final int huiy_yans1202 = 0x7f0800dd;
  public static final int huiy_yans602 = 0x7f0800de;
  public static final int huiy_youhq = 0x7f0800df;
  public static final int huiy_youhuiq52 = 0x7f0800e0;
  public static final int huiy_youhuiq82 = 0x7f0800e1;
  public static final int huiy_zhek882 = 0x7f0800e2;
  public static final int huiy_zhek922 = 0x7f0800e3;
  public static final int huiy_zhuans = 0x7f0800e4;
  public static final int huiy_zhuans2 = 0x7f0800e5;
  /**
   * Entry 0xe6 = 230. The ic_ names begin here because i follows h, so this run starts right after
   * the last huiy_ name at 0xe5.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f0800e6;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0800e7;
  public static final int ic_mtrl_chip_close_circle = 0x7f0800e8;
  public static final int ic_svstatus_error = 0x7f0800e9;
  public static final int ic_svstatus_info = 0x7f0800ea;
  public static final int ic_svstatus_loading = 0x7f0800eb;
  public static final int ic_svstatus_success = 0x7f0800ec;
  public static final int icon3 = 0x7f0800ed;
  public static final int icon_check = 0x7f0800ee;
  public static final int icon_openmap_focuse_mark = 0x7f0800ef;
  public static final int icon_openmap_mark = 0x7f0800f0;
  /**
   * img1 and img2 come before any img_ name because digits (0x31, 0x32) are lower than the
   * underscore (0x5f). The img_ block then starts at img_12month, where 1 again sorts first among
   * the characters after img_.
   */
  public static final int img1 = 0x7f0800f1;
  public static final int img2 = 0x7f0800f2;
  public static final int img_12month = 0x7f0800f3;
  public static final int img_24h = 0x7f0800f4;
  public static final int img_a_button = 0x7f0800f5;
  public static final int img_a_left1 = 0x7f0800f6;
  public static final int img_a_right2 = 0x7f0800f7;
  public static final int img_ac_re = 0x7f0800f8;
  public static final int img_add1 = 0x7f0800f9;
  public static final int img_add3 = 0x7f0800fa;
  public static final int img_adv_close = 0x7f0800fb;
  public static final int img_back_11 = 0x7f0800fc;
  public static final int img_back_blue = 0x7f0800fd;
  public static final int img_baf_logo = 0x7f0800fe;
  public static final int img_bak = 0x7f0800ff;
  public static final int img_bak_pay = 0x7f080100;
  public static final int img_bak_quan1 = 0x7f080101;
  public static final int img_boaf = 0x7f080102;
  public static final int img_boaf_parking = 0x7f080103;
  public static final int img_bof_logo2 = 0x7f080104;
  public static final int img_button_88 = 0x7f080105;
  public static final int img_button_gift2 = 0x7f080106;
  public static final int img_button_mem = 0x7f080107;
  public static final int img_buy_bak = 0x7f080108;
  public static final int img_call_blank = 0x7f080109;
  public static final int img_call_button = 0x7f08010a;
  public static final int img_call_icon = 0x7f08010b;
  public static final int img_car = 0x7f08010c;
  /**
   * img_check20_lan sorts ahead of img_check2_lan: both share img_check2, and then 0 (0x30) is
   * lower than the underscore (0x5f). Treated as numbers 20 would follow 2, but ordering here is
   * by character, giving 0x10d and 0x10e.
   */
  public static final int img_check20_lan = 0x7f08010d;
  public static final int img_check2_lan = 0x7f08010e;
  public static final int img_check_hangzl = 0x7f08010f;
  public static final int img_checkq = 0x7f080110;
  public static final int img_circle_friends = 0x7f080111;
  public static final int img_city_botton = 0x7f080112;
  /**
   * A name that is a prefix of another comes first: img_close is shorter than img_close_1 and
   * img_close_jx, so it takes 0x113 and they follow at 0x114 and 0x115. Between the two longer
   * names, 1 (0x31) sorts below j (0x6a).
   */
  public static final int img_close = 0x7f080113;
  public static final int img_close_1 = 0x7f080114;
  public static final int img_close_jx = 0x7f080115;
  public static final int img_copy = 0x7f080116;
  public static final int img_daib = 0x7f080117;
  public static final int img_dk_entrance = 0x7f080118;
  public static final int img_e = 0x7f080119;
  public static final int img_fanc_none = 0x7f08011a;
  public static final int img_fengd_bak = 0x7f08011b;
  public static final int img_find = 0x7f08011c;
  public static final int img_finish = 0x7f08011d;
  public static final int img_flase = 0x7f08011e;
  public static final int img_gift_weiixn = 0x7f08011f;
  public static final int img_gift_weixin_2 = 0x7f080120;
  public static final int img_guiz_gift = 0x7f080121;
  public static final int img_huod = 0x7f080122;
  public static final int img_huod1 = 0x7f080123;
  public static final int img_huod2 = 0x7f080124;
  public static final int img_huod3 = 0x7f080125;
  public static final int img_icon_close = 0x7f080126;
  public static final int img_index_c = 0x7f080127;
  public static final int img_index_city = 0x7f080128;
  public static final int img_jiangl = 0x7f080129;
  public static final int img_jiant = 0x7f08012a;
  public static final int img_kam1 = 0x7f08012b;
  public static final int img_kam2 = 0x7f08012c;
  public static final int img_left1 = 0x7f08012d;
  public static final int img_list_call = 0x7f08012e;
  public static final int img_list_time = 0x7f08012f;
  public static final int img_lock = 0x7f080130;
  public static final int img_logo2 = 0x7f080131;
  public static final int img_logo3 = 0x7f080132;
  public static final int img_logo_qiy2 = 0x7f080133;
  public static final int img_logo_youk2 = 0x7f080134;
  public static final int img_menu = 0x7f080135;
  public static final int img_menu_main = 0x7f080136;
  public static final int img_menu_main2 = 0x7f080137;
  public static final int img_menu_me = 0x7f080138;
  public static final int img_menu_me2 = 0x7f080139;
  public static final int img_menu_member = 0x7f08013a;
  public static final int img_menu_member2 = 0x7f08013b;
  public static final int img_menu_park = 0x7f08013c;
  public static final int img_menu_park2 = 0x7f08013d;
  public static final int img_mes = 0x7f08013e;
  public static final int img_more = 0x7f08013f;
  public static final int img_more2 = 0x7f080140;
  /**
   * img_more4 at 0x141 precedes img_more_v4 at 0x142 because after the shared img_more the digit 4
   * (0x34) is lower than the underscore (0x5f). img_more2 sits earlier still at 0x140 since 2 is
   * lower than 4.
   */
  public static final int img_more4 = 0x7f080141;
  public static final int img_more_v4 = 0x7f080142;
  public static final int img_net = 0x7f080143;
  public static final int img_pay4 = 0x7f080144;
  public static final int img_pengyouq = 0x7f080145;
  public static final int img_photo_order = 0x7f080146;
  public static final int img_pinl1 = 0x7f080147;
  public static final int img_pinl2 = 0x7f080148;
  public static final int img_price = 0x7f080149;
  public static final int img_price_bak = 0x7f08014a;
  public static final int img_qiand2 = 0x7f08014b;
  public static final int img_right2 = 0x7f08014c;
  public static final int img_service_del = 0x7f08014d;
  public static final int img_share1 = 0x7f08014e;
  public static final int img_share2 = 0x7f08014f;
  public static final int img_share_bak = 0x7f080150;
  public static final int img_share_gift = 0x7f080151;
  public static final int img_share_icon = 0x7f080152;
  public static final int img_shuom_1 = 0x7f080153;
  public static final int img_shuom_bak = 0x7f080154;
  public static final int img_star4 = 0x7f080155;
  public static final int img_star5 = 0x7f080156;
  public static final int img_stop2 = 0x7f080157;
  public static final int img_ten_icon = 0x7f080158;
  public static final int img_tijiao = 0x7f080159;
  public static final int img_tip = 0x7f08015a;
  public static final int img_top_back = 0x7f08015b;
  public static final int img_top_mem = 0x7f08015c;
  public static final int img_we1 = 0x7f08015d;
  public static final int img_we2 = 0x7f08015e;
  public static final int img_wechat = 0x7f08015f;
  public static final int img_wechat1 = 0x7f080160;
  public static final int img_wpay = 0x7f080161;
  public static final int img_wpay2 = 0x7f080162;
  public static final int img_wuquan = 0x7f080163;
  public static final int img_xiala = 0x7f080164;
  public static final int img_yellow_card_bak = 0x7f080165;
  public static final int img_yilinq_vip = 0x7f080166;
  public static final int img_yongj = 0x7f080167;
  public static final int img_zhangh11 = 0x7f080168;
  public static final int img_zhongj_bak = 0x7f080169;
  public static final int img_zhuangs = 0x7f08016a;
  public static final int img_zhuangt1 = 0x7f08016b;
  /**
   * Entry 0x16c = 364. The index_ block follows the last img_ name because after the shared i the
   * letter n (0x6e) is above m (0x6d).
   */
  public static final int index_bak_shape = 0x7f08016c;
  public static final int index_banner1 = 0x7f08016d;
  public static final int index_banner2 = 0x7f08016e;
  public static final int index_bottom = 0x7f08016f;
  public static final int index_bottom2 = 0x7f080170;
  public static final int index_map = 0x7f080171;
  public static final int index_menu_bak = 0x7f080172;
  public static final int index_menu_l = 0x7f080173;
  public static final int index_menu_r = 0x7f080174;
  public static final int index_menu_tip1 = 0x7f080175;
  public static final int index_menu_tip2 = 0x7f080176;
  public static final int index_message = 0x7f080177;
  public static final int index_more2 = 0x7f080178;
  public static final int index_time = 0x7f080179;
  public static final int index_title = 0x7f08017a;
  public static final int index_xingc = 0x7f08017b;
  public static final int index_xingc2 = 0x7f08017c;
  public static final int infowindow_bg = 0x7f08017d;
  public static final int journey = 0x7f08017e;
  public static final int journey_help_img = 0x7f08017f;
  public static final int journey_list_img = 0x7f080180;
  public static final int jp_card = 0x7f080181;
  public static final int junj = 0x7f080182;
  public static final int layer_left = 0x7f080183;
  public static final int layer_mid = 0x7f080184;
  public static final int layer_right = 0x7f080185;
  /**
   * layer_shadow_yinying is the bare prefix of the four numbered names after it, so it comes first
   * at 0x186; the suffixes 2, 3, 4 and 7 then take 0x187 through 0x18a. The gaps in the suffix
   * numbers leave no gaps in the ids, which stay consecutive.
   */
  public static final int layer_shadow_yinying = 0x7f080186;
  public static final int layer_shadow_yinying2 = 0x7f080187;
  public static final int layer_shadow_yinying3 = 0x7f080188;
  public static final int layer_shadow_yinying4 = 0x7f080189;
  public static final int layer_shadow_yinying7 = 0x7f08018a;
  public static final int list_a_button = 0x7f08018b;
  public static final int list_bak = 0x7f08018c;
  public static final int list_button = 0x7f08018d;
  public static final int list_close = 0x7f08018e;
  public static final int list_finish = 0x7f08018f;
  public static final int list_img_jiecy = 0x7f080190;
  public static final int list_img_more_down = 0x7f080191;
  public static final int list_img_more_up = 0x7f080192;
  public static final int list_marker = 0x7f080193;
  public static final int list_notice = 0x7f080194;
  public static final int list_parking_huih = 0x7f080195;
  public static final int list_qix = 0x7f080196;
  public static final int list_quan_bak = 0x7f080197;
  public static final int list_quan_bak2 = 0x7f080198;
  public static final int list_state = 0x7f080199;
  public static final int list_state_over = 0x7f08019a;
  public static final int liuc_1 = 0x7f08019b;
  public static final int liuc_2 = 0x7f08019c;
  public static final int liuc_3 = 0x7f08019d;
  public static final int liuc_4 = 0x7f08019e;
  public static final int login_wechat = 0x7f08019f;
  public static final int logo4 = 0x7f0801a0;
  public static final int logo5 = 0x7f0801a1;
  public static final int main_city_sj = 0x7f0801a2;
  public static final int main_ui_icon_cen1 = 0x7f0801a3;
  public static final int main_ui_icon_cen2 = 0x7f0801a4;
  public static final int main_ui_icon_cen3 = 0x7f0801a5;
  public static final int main_ui_icon_cen4 = 0x7f0801a6;
  /**
   * main_vip_shape_type1, 2 and 4 take 0x1a7, 0x1a8 and 0x1a9; the missing 3 in the names does not
   * leave a hole in the ids.
   */
  public static final int main_vip_shape_type1 = 0x7f0801a7;
  public static final int main_vip_shape_type2 = 0x7f0801a8;
  public static final int main_vip_shape_type4 = 0x7f0801a9;
  /**
   * mainactivity comes after every main_ name: the underscore (0x5f) is lower than a (0x61), so
   * main_city_sj through main_vip_shape_type4 all precede it and it takes 0x1aa.
   */
  public static final int mainactivity = 0x7f0801aa;
  public static final int map_wez = 0x7f0801ab;
  /**
   * The zero-padded med_01 to med_03 come before med_1 to med_3 because 0 (0x30) is lower than 1
   * (0x31). So med_01 is 0x1ac and med_1 is 0x1af, three places later, although both end in the
   * number one.
   */
  public static final int med_01 = 0x7f0801ac;
  public static final int med_02 = 0x7f0801ad;
  public static final int med_03 = 0x7f0801ae;
  /**
   * med_list follows the numbered med_ names because l (0x6c) is higher than any digit, placing it
   * at 0x1b2 after med_3 at 0x1b1.
   */
  public static final int med_1 = 0x7f0801af;
  public static final int med_2 = 0x7f0801b0;
  public static final int med_3 = 0x7f0801b1;
  public static final int med_list = 0x7f0801b2;
  public static final int mtrl_snackbar_background = 0x7f0801b3;
  public static final int mtrl_tabs_default_indicator = 0x7f0801b4;
  public static final int navigation_empty_icon = 0x7f0801b5;
  public static final int no_banner = 0x7f0801b6;
  public static final int notification_action_background = 0x7f0801b7;
  public static final int notification_bg = 0x7f0801b8;
  public static final int notification_bg_low = 0x7f0801b9;
  public static final int notification_bg_low_normal = 0x7f0801ba;
  public static final int notification_bg_low_pressed = 0x7f0801bb;
  public static final int notification_bg_normal = 0x7f0801bc;
  public static final int notification_bg_normal_pressed = 0x7f0801bd;
  public static final int notification_icon_background = 0x7f0801be;
  public static final int notification_template_icon_bg = 0x7f0801bf;
  public static final int notification_template_icon_low_bg = 0x7f0801c0;
  public static final int notification_tile_bg = 0x7f0801c1;
  public static final int notify_panel_notification_icon_bg = 0x7f0801c2;
  public static final int number_bak1 = 0x7f0801c3;
  public static final int number_bak2 = 0x7f0801c4;
  public static final int order_success_icno = 0x7f0801c5;
  /**
   * page1, page2 and page3 take 0x1c6, 0x1c7 and 0x1c8, and the next name park_blue follows at
   * 0x1c9 because r (0x72) is higher than g (0x67) at the third character.
   */
  public static final int page1 = 0x7f0801c6;
  public static final int page2 = 0x7f0801c7;
  public static final int page3 = 0x7f0801c8;
  public static final int park_blue = 0x7f0801c9;
  public static final int park_city_more = 0x7f0801ca;
  public static final int park_top_activity = 0x7f0801cb;
  public static final int parking_p = 0x7f0801cc;
  public static final int pay_finish = 0x7f0801cd;
  public static final int pay_finish1 = 0x7f0801ce;
  public static final int pay_huiy_bak = 0x7f0801cf;
  public static final int pay_huiy_botton_bak = 0x7f0801d0;
  public static final int pay_huiy_toux = 0x7f0801d1;
  public static final int pay_img_close = 0x7f0801d2;
  public static final int pay_img_open = 0x7f0801d3;
  public static final int pay_tip = 0x7f0801d4;
  public static final int pick_red = 0x7f0801d5;
  public static final int pij_f = 0x7f0801d6;
  public static final int pij_f2 = 0x7f0801d7;
  public static final int pij_star1 = 0x7f0801d8;
  public static final int pij_star2 = 0x7f0801d9;
  public static final int pij_y = 0x7f0801da;
  public static final int pij_y2 = 0x7f0801db;
  public static final int pinj_phone = 0x7f0801dc;
  public static final int progress_vip2 = 0x7f0801dd;
  public static final int qiand_bak = 0x7f0801de;
  public static final int qiand_coin1 = 0x7f0801df;
  public static final int qiand_coin3 = 0x7f0801e0;
  public static final int qiand_finish = 0x7f0801e1;
  public static final int qiand_finish_little = 0x7f0801e2;
  /**
   * radio_btn at 0x1e3 precedes radio_button_people_style_1 at 0x1e4: after radio_bt the letter n
   * (0x6e) is lower than u (0x75).
   */
  public static final int radio_btn = 0x7f0801e3;
  public static final int radio_button_people_style_1 = 0x7f0801e4;
  public static final int radio_button_style_1 = 0x7f0801e5;
  public static final int radio_cancel_order = 0x7f0801e6;
  public static final int radio_text_color_style_3 = 0x7f0801e7;
  public static final int rating_bar2 = 0x7f0801e8;
  /**
   * The three select_home_order_style_ names differ only in their final digit and take 0x1e9,
   * 0x1ea and 0x1eb in digit order.
   */
  public static final int select_home_order_style_1 = 0x7f0801e9;
  public static final int select_home_order_style_2 = 0x7f0801ea;
  public static final int select_home_order_style_3 = 0x7f0801eb;
  public static final int select_park_lot = 0x7f0801ec;
  public static final int select_park_lot2 = 0x7f0801ed;
  public static final int select_park_lot3 = 0x7f0801ee;
  public static final int select_park_lot_text = 0x7f0801ef;
  public static final int select_phone_style = 0x7f0801f0;
  public static final int select_phone_style_2 = 0x7f0801f1;
  public static final int shape_activity_color_style1 = 0x7f0801f2;
  public static final int shape_activity_color_style2 = 0x7f0801f3;
  public static final int shape_activity_reserved_style1 = 0x7f0801f4;
  public static final int shape_activity_reserved_style3 = 0x7f0801f5;
  public static final int shape_activity_reserved_style5 = 0x7f0801f6;
  public static final int shape_activity_vip_style2 = 0x7f0801f7;
  public static final int shape_all_discuss_text = 0x7f0801f8;
  public static final int shape_all_discuss_text2 = 0x7f0801f9;
  public static final int shape_anniversary_button_style1 = 0x7f0801fa;
  public static final int shape_anniversary_button_style2 = 0x7f0801fb;
  public static final int shape_anniversary_button_style3 = 0x7f0801fc;
  public static final int shape_anniversary_button_style4 = 0x7f0801fd;
  public static final int shape_anniversary_button_style5 = 0x7f0801fe;
  public static final int shape_anniversary_style1 = 0x7f0801ff;
  public static final int shape_anniversary_style2 = 0x7f080200;
  public static final int shape_blue_line_style = 0x7f080201;
  public static final int shape_button_blue = 0x7f080202;
  public static final int shape_buy_vip_style_1 = 0x7f080203;
  public static final int shape_calendar_view_1 = 0x7f080204;
  public static final int shape_circle_back = 0x7f080205;
  public static final int shape_city_style_1 = 0x7f080206;
  public static final int shape_city_style_2 = 0x7f080207;
  public static final int shape_evaluate_style_1 = 0x7f080208;
  public static final int shape_grey_back_2 = 0x7f080209;
  public static final int shape_grey_back_3 = 0x7f08020a;
  public static final int shape_home_type_button_1 = 0x7f08020b;
  /**
   * shape_home_type_button_1 is a prefix of shape_home_type_button_1_1, so the shorter name comes
   * first at 0x20b and the longer at 0x20c. The pattern repeats for 2 and 3, giving six constants
   * that alternate short and long up to 0x210.
   */
  public static final int shape_home_type_button_1_1 = 0x7f08020c;
  public static final int shape_home_type_button_2 = 0x7f08020d;
  public static final int shape_home_type_button_2_2 = 0x7f08020e;
  public static final int shape_home_type_button_3 = 0x7f08020f;
  public static final int shape_home_type_button_3_3 = 0x7f080210;
  public static final int shape_message_style_1 = 0x7f080211;
  public static final int shape_msg_style1 = 0x7f080212;
  public static final int shape_order_day = 0x7f080213;
  public static final int shape_park_day2 = 0x7f080214;
  public static final int shape_pay_btn_jianbian = 0x7f080215;
  public static final int shape_text_back = 0x7f080216;
  public static final int shape_toast = 0x7f080217;
  public static final int shape_white_back_1 = 0x7f080218;
  public static final int shape_white_back_4 = 0x7f080219;
  public static final int shape_white_back_5 = 0x7f08021a;
  public static final int shape_white_back_7 = 0x7f08021b;
  public static final int shape_white_back_bdmap = 0x7f08021c;
  public static final int shape_white_update = 0x7f08021d;
  public static final int shape_white_update_2 = 0x7f08021e;
  public static final int shape_window_up_style = 0x7f08021f;
  public static final int shape_window_up_style2 = 0x7f080220;
  public static final int shape_yuan = 0x7f080221;
  public static final int share_wx = 0x7f080222;
  public static final int show_head_toast_bg = 0x7f080223;
  public static final int sidebar_background = 0x7f080224;
  public static final int square_shape_black_uncheck = 0x7f080225;
  public static final int square_shape_button_circle_2 = 0x7f080226;
  public static final int square_shape_check = 0x7f080227;
  public static final int square_shape_check_2 = 0x7f080228;
  /**
   * Ordering among square_shape_ names follows the next word: text (t, 0x74) precedes view (v,
   * 0x76), which precedes white (w, 0x77). So square_shape_text_gradient2 at 0x229 comes before
   * all five square_shape_view_ entries at 0x22b to 0x22f.
   */
  public static final int square_shape_text_gradient2 = 0x7f080229;
  public static final int square_shape_text_gradient3 = 0x7f08022a;
  public static final int square_shape_view_1 = 0x7f08022b;
  public static final int square_shape_view_2 = 0x7f08022c;
  public static final int square_shape_view_3 = 0x7f08022d;
  public static final int square_shape_view_4 = 0x7f08022e;
  public static final int square_shape_view_5 = 0x7f08022f;
  public static final int square_shape_white_check = 0x7f080230;
  public static final int square_shape_white_uncheck = 0x7f080231;
  /**
   * Entry 0x232 = 562. The t names start here because t (0x74) is above s (0x73), after the last
   * square_ name at 0x231.
   */
  public static final int tooltip_frame_dark = 0x7f080232;
  public static final int tooltip_frame_light = 0x7f080233;
  public static final int top_bak = 0x7f080234;
  public static final int top_huoj = 0x7f080235;
  public static final int top_jiangp = 0x7f080236;
  public static final int top_paihb = 0x7f080237;
  public static final int top_renw = 0x7f080238;
  public static final int top_return = 0x7f080239;
  /**
   * Every vip_ name sits in one run from 0x23a to 0x246, thirteen constants. Any id outside that
   * range belongs to a name that does not start with vip_.
   */
  public static final int vip_bak_shuom = 0x7f08023a;
  public static final int vip_chew_x = 0x7f08023b;
  public static final int vip_gaof_x = 0x7f08023c;
  public static final int vip_ger_bak1 = 0x7f08023d;
  public static final int vip_ger_bak2 = 0x7f08023e;
  public static final int vip_jif_x = 0x7f08023f;
  public static final int vip_jp_bak = 0x7f080240;
  public static final int vip_pt_bak = 0x7f080241;
  public static final int vip_shuom_x = 0x7f080242;
  public static final int vip_yans_x = 0x7f080243;
  public static final int vip_zhek_x = 0x7f080244;
  public static final int vip_zhuoshd_x = 0x7f080245;
  public static final int vip_zs_bak = 0x7f080246;
  /**
   * weixin_check_normal at 0x247 begins the w names, and wheel_bg follows at 0x248 because at the
   * second character e (0x65) is lower than h (0x68).
   */
  public static final int weixin_check_normal = 0x7f080247;
  public static final int wheel_bg = 0x7f080248;
  public static final int wheel_val = 0x7f080249;
  public static final int white_radius = 0x7f08024a;
  public static final int xc_check1 = 0x7f08024b;
  public static final int xc_check2 = 0x7f08024c;
  public static final int xc_check3 = 0x7f08024d;
  public static final int xc_list_map = 0x7f08024e;
  public static final int xc_top_img = 0x7f08024f;
  public static final int xc_zc_bak = 0x7f080250;
  /**
   * xlistview_arrow at 0x251 follows all xc_ names since l (0x6c) is higher than c (0x63).
   */
  public static final int xlistview_arrow = 0x7f080251;
  public static final int zhuanx_jinp = 0x7f080252;
  public static final int zhuanx_zuans = 0x7f080253;
  public static final int zuans_card = 0x7f080254;
}
