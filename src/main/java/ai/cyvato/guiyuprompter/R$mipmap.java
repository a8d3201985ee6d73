/*
 * Holds 470 int constants, one per mipmap image, each an Android resource identifier of the kind
 * the platform's resource-lookup calls accept. The values run without gaps from 0x7f0e0000 to
 * 0x7f0e01d5, one step per field in declaration order, so the low 16 bits of a value give that
 * entry's index. There are no methods and no state: every member is a static compile-time
 * constant, and the class can be neither instantiated nor subclassed. Java copies such constants
 * into any class that reads them, so a changed value only reaches callers once they are compiled
 * again.
 */
package ai.cyvato.guiyuprompter;

/**
 * Declared final with only static members, so it serves purely as a namespace for the ids. No
 * subclass can add to or shadow them, and looking one up never needs an object.
 */
public final class R$mipmap {
  /**
   * Index 0 of the table. An Android resource id packs a package byte, a type byte and a 16-bit
   * entry index, so 0x7f0e0000 splits into 0x7f, 0x0e and 0x0000. Every field in this class shares
   * the 0x7f0e prefix. The high bit is clear, so all values are positive ints: this one is
   * 2131623936 in decimal. None is 0, the value Android uses for no resource.
   */
  public static final int bg_audio_act = 0x7f0e0000;

  /**
   * Adds one to the previous id, giving entry 1 (0x7f0e0001 & 0xFFFF = 1). In decimal logs it
   * shows as 2131623937, and any later field reads as 2131623936 plus its index.
   */
  public static final int bg_buy_digital_price = 0x7f0e0001;

  public static final int bg_card_avatar_error = 0x7f0e0002;

  public static final int bg_card_video_blue = 0x7f0e0003;

  public static final int bg_card_video_grey = 0x7f0e0004;

  public static final int bg_custom_ai_type_diamond = 0x7f0e0005;

  public static final int bg_custom_ai_type_high = 0x7f0e0006;

  public static final int bg_custom_ai_type_high2 = 0x7f0e0007;

  public static final int bg_custom_ai_type_low = 0x7f0e0008;

  public static final int bg_custom_ai_type_sound = 0x7f0e0009;

  public static final int bg_digital_store_course = 0x7f0e000a;

  public static final int bg_filter_name = 0x7f0e000b;

  public static final int bg_loading = 0x7f0e000c;

  /**
   * The ten bg_new_user entries take indices 13 (0x0d) through 22 (0x16). They are ten separate
   * constants, and nothing in the class maps a position or a name fragment to one of them, so code
   * must name the exact field it wants.
   */
  public static final int bg_new_user = 0x7f0e000d;

  public static final int bg_new_user_activity = 0x7f0e000e;

  public static final int bg_new_user_bottom_center = 0x7f0e000f;

  public static final int bg_new_user_bottom_left = 0x7f0e0010;

  public static final int bg_new_user_bottom_right = 0x7f0e0011;

  public static final int bg_new_user_bottom_right2 = 0x7f0e0012;

  public static final int bg_new_user_top_center = 0x7f0e0013;

  public static final int bg_new_user_top_left = 0x7f0e0014;

  public static final int bg_new_user_top_right = 0x7f0e0015;

  public static final int bg_new_user_top_right2 = 0x7f0e0016;

  public static final int bg_note_dialog = 0x7f0e0017;

  public static final int bg_personal_top = 0x7f0e0018;

  public static final int bg_recharge = 0x7f0e0019;

  public static final int bg_recharge_item = 0x7f0e001a;

  public static final int bg_record_check_video = 0x7f0e001b;

  public static final int bg_share_personal = 0x7f0e001c;

  public static final int bg_time = 0x7f0e001d;

  public static final int bg_video_empty = 0x7f0e001e;

  /**
   * Last of the bg_ block at index 31 (0x1f). Indices 0 to 31 make 32 background entries before
   * btn_back starts the next run.
   */
  public static final int bg_vip_level = 0x7f0e001f;

  /**
   * Index 32 (0x20) follows straight on from bg_vip_level at 0x1f. This shows that the numbering
   * continues across name prefixes rather than restarting for each group.
   */
  public static final int btn_back = 0x7f0e0020;

  /**
   * Index 33 (0x21). It is a single entry with no neighbours sharing its prefix, and it sits
   * between btn_back and the filter_ run.
   */
  public static final int face_alert = 0x7f0e0021;

  /**
   * First of nine filter_ entries, which span 0x22 (34) to 0x2a (42). Their indices count up in
   * the order the fields are written, so reordering these declarations would reassign which image
   * each index names.
   */
  public static final int filter_bohe = 0x7f0e0022;

  public static final int filter_heibai = 0x7f0e0023;

  public static final int filter_huoli = 0x7f0e0024;

  public static final int filter_meishi = 0x7f0e0025;

  public static final int filter_meiyan = 0x7f0e0026;

  public static final int filter_qingxin = 0x7f0e0027;

  public static final int filter_rixi = 0x7f0e0028;

  public static final int filter_zengqiang = 0x7f0e0029;

  public static final int filter_ziran = 0x7f0e002a;

  /**
   * The four guide_video_ ids occupy 0x2b to 0x2e (43 to 46). They are contiguous, like every
   * other run in the class, because the table has no skipped values.
   */
  public static final int guide_video_advantage = 0x7f0e002b;

  public static final int guide_video_how_to_make = 0x7f0e002c;

  public static final int guide_video_title = 0x7f0e002d;

  public static final int guide_video_top_bg = 0x7f0e002e;

  /**
   * Opens the ic_ run at 0x2f (47), which continues to ic_wish_show at 0x71 (113): 113 - 47 + 1 =
   * 67 entries. The separate icon_ run begins right after it.
   */
  public static final int ic_custom_ai_play_offline = 0x7f0e002f;

  public static final int ic_custom_ai_play_online = 0x7f0e0030;

  public static final int ic_custom_digital_commit_arrow = 0x7f0e0031;

  public static final int ic_custom_digital_commit_head = 0x7f0e0032;

  public static final int ic_custom_digital_online_delete = 0x7f0e0033;

  public static final int ic_dialog_close = 0x7f0e0034;

  public static final int ic_digital_custom_high_tip = 0x7f0e0035;

  public static final int ic_digital_custom_high_tip_right = 0x7f0e0036;

  public static final int ic_digital_custom_sound_delete = 0x7f0e0037;

  public static final int ic_digital_custom_sound_demo_close = 0x7f0e0038;

  public static final int ic_digital_custom_sound_download = 0x7f0e0039;

  public static final int ic_digital_custom_sound_require = 0x7f0e003a;

  public static final int ic_digital_custom_sound_upload_pic = 0x7f0e003b;

  public static final int ic_digital_custom_sound_words = 0x7f0e003c;

  public static final int ic_digital_high_figure = 0x7f0e003d;

  public static final int ic_digital_high_sound = 0x7f0e003e;

  public static final int ic_digital_item_need_custom = 0x7f0e003f;

  public static final int ic_from_pc = 0x7f0e0040;

  public static final int ic_green_bg_select = 0x7f0e0041;

  public static final int ic_green_bg_select_light = 0x7f0e0042;

  public static final int ic_guide_step2_detail = 0x7f0e0043;

  public static final int ic_is_support_green_bg = 0x7f0e0044;

  public static final int ic_is_support_green_bg_arrow = 0x7f0e0045;

  /**
   * Index 70 (0x46). Like every field here it is a constant expression, so it may appear as a case
   * label in a switch over resource ids. No two labels can clash, because all 470 values are
   * distinct.
   */
  public static final int ic_launcher = 0x7f0e0046;

  public static final int ic_model_detail_back = 0x7f0e0047;

  public static final int ic_organization_business = 0x7f0e0048;

  public static final int ic_partner_success = 0x7f0e0049;

  public static final int ic_partner_wait = 0x7f0e004a;

  public static final int ic_proxy_arrow = 0x7f0e004b;

  public static final int ic_proxy_business = 0x7f0e004c;

  public static final int ic_proxy_business_example = 0x7f0e004d;

  public static final int ic_proxy_business_upload = 0x7f0e004e;

  public static final int ic_proxy_check_not_apply = 0x7f0e004f;

  public static final int ic_proxy_check_result_fail = 0x7f0e0050;

  public static final int ic_proxy_check_result_ing = 0x7f0e0051;

  public static final int ic_proxy_contact = 0x7f0e0052;

  public static final int ic_proxy_fail = 0x7f0e0053;

  public static final int ic_proxy_ing = 0x7f0e0054;

  public static final int ic_proxy_need = 0x7f0e0055;

  public static final int ic_proxy_pic_change = 0x7f0e0056;

  public static final int ic_proxy_reason_fail_arrow = 0x7f0e0057;

  public static final int ic_proxy_success = 0x7f0e0058;

  public static final int ic_proxy_success_line = 0x7f0e0059;

  public static final int ic_proxy_upload_id_card_left = 0x7f0e005a;

  public static final int ic_proxy_upload_id_card_right = 0x7f0e005b;

  /**
   * Index 92 (0x5c), paired with ic_select_light at 0x5d. The name is used exactly as written:
   * code refers to this field by that spelling, and the value alone does not depend on it.
   */
  public static final int ic_select_drak = 0x7f0e005c;

  public static final int ic_select_light = 0x7f0e005d;

  public static final int ic_share_link = 0x7f0e005e;

  public static final int ic_share_qrcode = 0x7f0e005f;

  public static final int ic_share_wx = 0x7f0e0060;

  public static final int ic_sound_clone_down_arrow = 0x7f0e0061;

  public static final int ic_sound_clone_item_arrow = 0x7f0e0062;

  public static final int ic_sound_clone_item_custom = 0x7f0e0063;

  public static final int ic_sound_clone_item_default = 0x7f0e0064;

  public static final int ic_sound_clone_right_arrow = 0x7f0e0065;

  public static final int ic_sound_clone_success_bg = 0x7f0e0066;

  public static final int ic_sound_clone_success_pause = 0x7f0e0067;

  public static final int ic_sound_clone_success_play = 0x7f0e0068;

  public static final int ic_sound_upload_cb_select = 0x7f0e0069;

  public static final int ic_sound_upload_status_error = 0x7f0e006a;

  public static final int ic_sound_upload_status_ing = 0x7f0e006b;

  public static final int ic_sound_upload_status_stay = 0x7f0e006c;

  public static final int ic_switch_account = 0x7f0e006d;

  public static final int ic_switch_dialog_close = 0x7f0e006e;

  public static final int ic_tip = 0x7f0e006f;

  public static final int ic_wish_diamon = 0x7f0e0070;

  public static final int ic_wish_show = 0x7f0e0071;

  /**
   * Starts the icon_ run at 0x72 (114), which ends with icon_warning at 0x140 (320). That makes
   * 320 - 114 + 1 = 207 entries, the largest single group in the class.
   */
  public static final int icon_add = 0x7f0e0072;

  public static final int icon_add_green_scene = 0x7f0e0073;

  public static final int icon_advance_audio_pkg = 0x7f0e0074;

  public static final int icon_ai_combine = 0x7f0e0075;

  public static final int icon_arrow_down = 0x7f0e0076;

  public static final int icon_arrow_down2 = 0x7f0e0077;

  public static final int icon_arrow_down3 = 0x7f0e0078;

  public static final int icon_arrow_down4 = 0x7f0e0079;

  public static final int icon_arrow_down_unselect = 0x7f0e007a;

  public static final int icon_arrow_left = 0x7f0e007b;

  public static final int icon_arrow_right2 = 0x7f0e007c;

  public static final int icon_arrow_right3 = 0x7f0e007d;

  public static final int icon_arrow_up = 0x7f0e007e;

  public static final int icon_audio = 0x7f0e007f;

  public static final int icon_audio_close = 0x7f0e0080;

  public static final int icon_audio_open = 0x7f0e0081;

  public static final int icon_audio_pkg = 0x7f0e0082;

  public static final int icon_audio_pkg_empty = 0x7f0e0083;

  public static final int icon_audio_pkg_pause = 0x7f0e0084;

  public static final int icon_audio_pkg_play = 0x7f0e0085;

  public static final int icon_autocue = 0x7f0e0086;

  public static final int icon_back = 0x7f0e0087;

  public static final int icon_back2 = 0x7f0e0088;

  public static final int icon_balance = 0x7f0e0089;

  public static final int icon_card_buy = 0x7f0e008a;

  public static final int icon_card_course_part2_down = 0x7f0e008b;

  public static final int icon_card_course_part2_top = 0x7f0e008c;

  public static final int icon_card_editing = 0x7f0e008d;

  public static final int icon_card_make_fail = 0x7f0e008e;

  public static final int icon_card_queuing = 0x7f0e008f;

  /**
   * The selected and unselected forms, in dark and light versions, each have their own id, from
   * 0x90 to 0x93 (144 to 147). Changing state or theme therefore means choosing a different field,
   * not altering a value.
   */
  public static final int icon_card_selected_dark = 0x7f0e0090;

  public static final int icon_card_selected_light = 0x7f0e0091;

  public static final int icon_card_unselected_dark = 0x7f0e0092;

  public static final int icon_card_unselected_light = 0x7f0e0093;

  /**
   * Checked and unchecked boxes are ids 0x94 (148) and 0x95 (149). The two states are independent
   * constants, and switching between them is done by passing the other field.
   */
  public static final int icon_cb_checked = 0x7f0e0094;

  public static final int icon_cb_unchecked = 0x7f0e0095;

  public static final int icon_change = 0x7f0e0096;

  public static final int icon_change_bg2 = 0x7f0e0097;

  public static final int icon_change_face_arrow = 0x7f0e0098;

  public static final int icon_change_face_back = 0x7f0e0099;

  public static final int icon_change_face_btn = 0x7f0e009a;

  public static final int icon_change_face_dialog_success = 0x7f0e009b;

  public static final int icon_change_face_empty = 0x7f0e009c;

  public static final int icon_change_face_head_normal = 0x7f0e009d;

  public static final int icon_change_face_preview = 0x7f0e009e;

  public static final int icon_change_face_save = 0x7f0e009f;

  public static final int icon_change_theme = 0x7f0e00a0;

  public static final int icon_change_tts = 0x7f0e00a1;

  public static final int icon_choose_audio_course = 0x7f0e00a2;

  public static final int icon_clear_watermark = 0x7f0e00a3;

  public static final int icon_close = 0x7f0e00a4;

  public static final int icon_close2 = 0x7f0e00a5;

  public static final int icon_close3 = 0x7f0e00a6;

  public static final int icon_consume_record = 0x7f0e00a7;

  public static final int icon_consume_record_white = 0x7f0e00a8;

  public static final int icon_contact_service = 0x7f0e00a9;

  public static final int icon_copy = 0x7f0e00aa;

  /**
   * The icon_create pair and the icon_digital, icon_mine and icon_video groups below each list
   * checked or selected forms in _light and dark versions. Every variant is its own entry, so
   * adding a theme would need new fields with new indices.
   */
  public static final int icon_create_checked = 0x7f0e00ab;

  public static final int icon_create_checked_light = 0x7f0e00ac;

  public static final int icon_create_unchecked = 0x7f0e00ad;

  public static final int icon_create_unchecked_light = 0x7f0e00ae;

  public static final int icon_custom_digital_arrow = 0x7f0e00af;

  public static final int icon_default_audio_pkg = 0x7f0e00b0;

  public static final int icon_default_green_scene = 0x7f0e00b1;

  public static final int icon_delete2 = 0x7f0e00b2;

  public static final int icon_diamond = 0x7f0e00b3;

  public static final int icon_diamond_transparent = 0x7f0e00b4;

  public static final int icon_digital = 0x7f0e00b5;

  public static final int icon_digital_checked = 0x7f0e00b6;

  public static final int icon_digital_checked_light = 0x7f0e00b7;

  public static final int icon_digital_detail_choose_script_combine = 0x7f0e00b8;

  public static final int icon_digital_detail_choose_script_record = 0x7f0e00b9;

  public static final int icon_digital_detail_create_script = 0x7f0e00ba;

  public static final int icon_digital_detail_link_2_script = 0x7f0e00bb;

  public static final int icon_digital_detail_record_online = 0x7f0e00bc;

  public static final int icon_digital_detail_upload_record = 0x7f0e00bd;

  public static final int icon_digital_detail_video_2_script = 0x7f0e00be;

  public static final int icon_digital_discount2 = 0x7f0e00bf;

  public static final int icon_digital_exclusive = 0x7f0e00c0;

  public static final int icon_digital_exclusive2 = 0x7f0e00c1;

  public static final int icon_digital_order = 0x7f0e00c2;

  public static final int icon_digital_pkg_high = 0x7f0e00c3;

  public static final int icon_digital_pkg_high2 = 0x7f0e00c4;

  public static final int icon_digital_pkg_sound = 0x7f0e00c5;

  public static final int icon_digital_selected_dark = 0x7f0e00c6;

  public static final int icon_digital_selected_light = 0x7f0e00c7;

  public static final int icon_digital_share = 0x7f0e00c8;

  public static final int icon_digital_share2 = 0x7f0e00c9;

  public static final int icon_digital_unchecked = 0x7f0e00ca;

  public static final int icon_digital_unchecked_light = 0x7f0e00cb;

  public static final int icon_digital_unselected_dark = 0x7f0e00cc;

  public static final int icon_digital_unselected_light = 0x7f0e00cd;

  public static final int icon_dir = 0x7f0e00ce;

  public static final int icon_dir2 = 0x7f0e00cf;

  public static final int icon_download = 0x7f0e00d0;

  public static final int icon_dy = 0x7f0e00d1;

  public static final int icon_edit = 0x7f0e00d2;

  public static final int icon_edit2 = 0x7f0e00d3;

  public static final int icon_edit_script = 0x7f0e00d4;

  public static final int icon_exception = 0x7f0e00d5;

  public static final int icon_exchange_script = 0x7f0e00d6;

  public static final int icon_exclamation_mark = 0x7f0e00d7;

  public static final int icon_extract_script_left = 0x7f0e00d8;

  public static final int icon_extract_script_right = 0x7f0e00d9;

  public static final int icon_face_bg = 0x7f0e00da;

  public static final int icon_full_screen2 = 0x7f0e00db;

  public static final int icon_go_to_make = 0x7f0e00dc;

  public static final int icon_head2 = 0x7f0e00dd;

  public static final int icon_help = 0x7f0e00de;

  public static final int icon_hook_blue = 0x7f0e00df;

  public static final int icon_ks = 0x7f0e00e0;

  public static final int icon_lock = 0x7f0e00e1;

  public static final int icon_main_page_center_point_dark = 0x7f0e00e2;

  public static final int icon_main_page_center_point_light = 0x7f0e00e3;

  public static final int icon_make_card = 0x7f0e00e4;

  public static final int icon_make_digital_video = 0x7f0e00e5;

  public static final int icon_manage = 0x7f0e00e6;

  public static final int icon_message = 0x7f0e00e7;

  public static final int icon_micphone = 0x7f0e00e8;

  public static final int icon_mine_checked = 0x7f0e00e9;

  public static final int icon_mine_checked_light = 0x7f0e00ea;

  public static final int icon_mine_unchecked = 0x7f0e00eb;

  public static final int icon_mine_unchecked_light = 0x7f0e00ec;

  public static final int icon_more_opt = 0x7f0e00ed;

  public static final int icon_more_scene = 0x7f0e00ee;

  public static final int icon_move_into_dir = 0x7f0e00ef;

  public static final int icon_move_script_close = 0x7f0e00f0;

  public static final int icon_msg_broadcast = 0x7f0e00f1;

  public static final int icon_msg_normal = 0x7f0e00f2;

  public static final int icon_my_create = 0x7f0e00f3;

  public static final int icon_new_user_activity_bottom = 0x7f0e00f4;

  public static final int icon_new_user_activity_top = 0x7f0e00f5;

  public static final int icon_normal_audio_pkg = 0x7f0e00f6;

  public static final int icon_notify = 0x7f0e00f7;

  public static final int icon_order2 = 0x7f0e00f8;

  public static final int icon_order2_white = 0x7f0e00f9;

  public static final int icon_order_empty = 0x7f0e00fa;

  public static final int icon_order_hook = 0x7f0e00fb;

  public static final int icon_pop_close = 0x7f0e00fc;

  public static final int icon_pop_hide = 0x7f0e00fd;

  public static final int icon_pop_pause = 0x7f0e00fe;

  public static final int icon_pop_restart = 0x7f0e00ff;

  public static final int icon_pop_rotate = 0x7f0e0100;

  public static final int icon_pop_start = 0x7f0e0101;

  public static final int icon_popularity = 0x7f0e0102;

  public static final int icon_popularity_tts = 0x7f0e0103;

  public static final int icon_preview = 0x7f0e0104;

  public static final int icon_preview_script = 0x7f0e0105;

  public static final int icon_proxy_business = 0x7f0e0106;

  public static final int icon_proxy_personal = 0x7f0e0107;

  public static final int icon_proxy_selected = 0x7f0e0108;

  public static final int icon_proxy_unselect = 0x7f0e0109;

  public static final int icon_question = 0x7f0e010a;

  public static final int icon_question2 = 0x7f0e010b;

  public static final int icon_question3 = 0x7f0e010c;

  public static final int icon_recharge = 0x7f0e010d;

  public static final int icon_recharge_head_portrait = 0x7f0e010e;

  public static final int icon_record_audio_pkg = 0x7f0e010f;

  public static final int icon_record_audio_pkg_listen_disable = 0x7f0e0110;

  public static final int icon_record_audio_pkg_listen_enable = 0x7f0e0111;

  public static final int icon_record_audio_pkg_listener_pause = 0x7f0e0112;

  public static final int icon_record_audio_pkg_record = 0x7f0e0113;

  public static final int icon_record_audio_pkg_touch_to_record = 0x7f0e0114;

  public static final int icon_record_digital_by_video_tip1 = 0x7f0e0115;

  public static final int icon_record_digital_by_video_tip2 = 0x7f0e0116;

  public static final int icon_record_digital_by_video_tip3 = 0x7f0e0117;

  public static final int icon_record_digital_by_video_tip4 = 0x7f0e0118;

  public static final int icon_rect = 0x7f0e0119;

  public static final int icon_remove_script = 0x7f0e011a;

  public static final int icon_script_store = 0x7f0e011b;

  public static final int icon_script_store_free = 0x7f0e011c;

  /**
   * Sits at 0x11d (285) between icon_script_store_free and icon_search. The numbering therefore
   * follows the order in which the fields are declared, not the alphabetical order of their names.
   */
  public static final int icon_evnedor_item_voice = 0x7f0e011d;

  public static final int icon_search = 0x7f0e011e;

  public static final int icon_search2 = 0x7f0e011f;

  public static final int icon_selected = 0x7f0e0120;

  public static final int icon_setting = 0x7f0e0121;

  public static final int icon_share2 = 0x7f0e0122;

  public static final int icon_share2_white = 0x7f0e0123;

  public static final int icon_share_copy = 0x7f0e0124;

  public static final int icon_share_line = 0x7f0e0125;

  public static final int icon_share_right_arrow = 0x7f0e0126;

  public static final int icon_theme_dark = 0x7f0e0127;

  public static final int icon_theme_light = 0x7f0e0128;

  public static final int icon_tip = 0x7f0e0129;

  public static final int icon_try_listener_pause = 0x7f0e012a;

  public static final int icon_try_listener_start = 0x7f0e012b;

  public static final int icon_tts_head_local = 0x7f0e012c;

  public static final int icon_tts_pause_status = 0x7f0e012d;

  public static final int icon_tts_playing_status = 0x7f0e012e;

  public static final int icon_tts_selected = 0x7f0e012f;

  public static final int icon_tts_switch_view_play = 0x7f0e0130;

  public static final int icon_tts_switch_view_stop = 0x7f0e0131;

  public static final int icon_tts_unselected = 0x7f0e0132;

  public static final int icon_unselected = 0x7f0e0133;

  public static final int icon_url_to_script = 0x7f0e0134;

  public static final int icon_video = 0x7f0e0135;

  public static final int icon_video_exit_full_screen = 0x7f0e0136;

  public static final int icon_video_full_screen = 0x7f0e0137;

  public static final int icon_video_selected_dark = 0x7f0e0138;

  public static final int icon_video_selected_light = 0x7f0e0139;

  public static final int icon_video_to_script = 0x7f0e013a;

  public static final int icon_video_unselected_dark = 0x7f0e013b;

  public static final int icon_video_unselected_light = 0x7f0e013c;

  /**
   * Index 317 (0x13d). It is a separate entry from voice_input_gif at 0x1d5 (469), so the two
   * similarly named fields refer to different resources.
   */
  public static final int icon_voiceinput_gif = 0x7f0e013d;

  public static final int icon_voiceinput_tv = 0x7f0e013e;

  public static final int icon_wallet = 0x7f0e013f;

  public static final int icon_warning = 0x7f0e0140;

  /**
   * Opens the img_ run at 0x141 (321), which ends with img_upgrade_bg at 0x17a (378): 58 entries.
   * This and the next field come before img_card_course_part2_title at 0x143, another sign that
   * the order follows declaration rather than the names.
   */
  public static final int img_fenrotec_five = 0x7f0e0141;

  public static final int img_fenrotec_four = 0x7f0e0142;

  public static final int img_card_course_part2_title = 0x7f0e0143;

  public static final int img_card_course_part3_title = 0x7f0e0144;

  public static final int img_card_course_title = 0x7f0e0145;

  public static final int img_close3 = 0x7f0e0146;

  public static final int img_default_digital = 0x7f0e0147;

  public static final int img_default_digital2 = 0x7f0e0148;

  public static final int img_default_video_model = 0x7f0e0149;

  public static final int img_default_video_model_dark = 0x7f0e014a;

  public static final int img_delete_edittext = 0x7f0e014b;

  public static final int img_delete_edittext2 = 0x7f0e014c;

  public static final int img_digital_card_course = 0x7f0e014d;

  public static final int img_digital_property = 0x7f0e014e;

  public static final int img_digital_wallet = 0x7f0e014f;

  public static final int img_edit_text_input_by_audio = 0x7f0e0150;

  public static final int img_empty2 = 0x7f0e0151;

  /**
   * The img_exchange_card entries run from 0x152 to 0x15b (338 to 347). Each has a _small partner
   * with its own id, so a full-size image and its reduced form are never the same constant.
   */
  public static final int img_exchange_card_high = 0x7f0e0152;

  public static final int img_exchange_card_high2 = 0x7f0e0153;

  public static final int img_exchange_card_high2_small = 0x7f0e0154;

  public static final int img_exchange_card_high_small = 0x7f0e0155;

  public static final int img_exchange_card_high_sound = 0x7f0e0156;

  public static final int img_exchange_card_high_sound_small = 0x7f0e0157;

  public static final int img_exchange_card_low = 0x7f0e0158;

  public static final int img_exchange_card_low_small = 0x7f0e0159;

  public static final int img_exchange_card_sound = 0x7f0e015a;

  public static final int img_exchange_card_sound_small = 0x7f0e015b;

  public static final int img_hand = 0x7f0e015c;

  public static final int img_main_page_make_video = 0x7f0e015d;

  public static final int img_main_page_share = 0x7f0e015e;

  public static final int img_make_card = 0x7f0e015f;

  public static final int img_make_digital_video = 0x7f0e0160;

  public static final int img_mine_invite = 0x7f0e0161;

  public static final int img_model = 0x7f0e0162;

  public static final int img_my_wallet = 0x7f0e0163;

  public static final int img_my_wallet2 = 0x7f0e0164;

  public static final int img_new_user_activity = 0x7f0e0165;

  public static final int img_new_user_activity_small = 0x7f0e0166;

  public static final int img_pause2 = 0x7f0e0167;

  public static final int img_personal_vip_high = 0x7f0e0168;

  public static final int img_personal_vip_normal = 0x7f0e0169;

  public static final int img_play = 0x7f0e016a;

  public static final int img_play2 = 0x7f0e016b;

  public static final int img_recharge_time_bg = 0x7f0e016c;

  public static final int img_record = 0x7f0e016d;

  public static final int img_record_complete = 0x7f0e016e;

  public static final int img_record_ing = 0x7f0e016f;

  public static final int img_record_not_start = 0x7f0e0170;

  public static final int img_record_pause = 0x7f0e0171;

  public static final int img_record_play = 0x7f0e0172;

  public static final int img_record_retry = 0x7f0e0173;

  public static final int img_share_agent_invite_detail = 0x7f0e0174;

  public static final int img_share_bg = 0x7f0e0175;

  public static final int img_share_center = 0x7f0e0176;

  public static final int img_share_top1 = 0x7f0e0177;

  public static final int img_share_top2 = 0x7f0e0178;

  public static final int img_sold = 0x7f0e0179;

  public static final int img_upgrade_bg = 0x7f0e017a;

  /**
   * Starts the iv_ run at 0x17b (379), which ends with iv_video_item_selected at 0x1ab (427): 49
   * entries.
   */
  public static final int iv_beauty = 0x7f0e017b;

  public static final int iv_beauty_chin = 0x7f0e017c;

  public static final int iv_beauty_eye_big = 0x7f0e017d;

  public static final int iv_beauty_eye_light = 0x7f0e017e;

  public static final int iv_beauty_face_small = 0x7f0e017f;

  public static final int iv_beauty_forehead = 0x7f0e0180;

  public static final int iv_beauty_grinding = 0x7f0e0181;

  public static final int iv_beauty_lips = 0x7f0e0182;

  public static final int iv_beauty_nose = 0x7f0e0183;

  public static final int iv_beauty_select = 0x7f0e0184;

  public static final int iv_beauty_sharpening = 0x7f0e0185;

  public static final int iv_beauty_tooth = 0x7f0e0186;

  public static final int iv_beauty_whitening = 0x7f0e0187;

  /**
   * Index 392 (0x188). Each iv_camera id here is even and its _select partner is the next odd
   * value: 0x188/0x189, 0x18a/0x18b and 0x18c/0x18d. That pairing comes only from the order of
   * declaration, and inserting one field would break it.
   */
  public static final int iv_camera_1_1 = 0x7f0e0188;

  public static final int iv_camera_1_1_select = 0x7f0e0189;

  public static final int iv_camera_3_4 = 0x7f0e018a;

  public static final int iv_camera_3_4_select = 0x7f0e018b;

  public static final int iv_camera_9_16 = 0x7f0e018c;

  public static final int iv_camera_9_16_select = 0x7f0e018d;

  public static final int iv_card_avatar_sample = 0x7f0e018e;

  public static final int iv_cheekbone = 0x7f0e018f;

  public static final int iv_count_down = 0x7f0e0190;

  public static final int iv_data_network_error = 0x7f0e0191;

  public static final int iv_digital_man_more = 0x7f0e0192;

  public static final int iv_down = 0x7f0e0193;

  public static final int iv_download_gallery = 0x7f0e0194;

  public static final int iv_effect_back = 0x7f0e0195;

  public static final int iv_filter_empty = 0x7f0e0196;

  public static final int iv_filter_empty_select = 0x7f0e0197;

  public static final int iv_filter_selected = 0x7f0e0198;

  public static final int iv_head_default = 0x7f0e0199;

  public static final int iv_image_item_default = 0x7f0e019a;

  public static final int iv_original = 0x7f0e019b;

  public static final int iv_pause_audio = 0x7f0e019c;

  public static final int iv_pause_recording = 0x7f0e019d;

  public static final int iv_ratio = 0x7f0e019e;

  public static final int iv_recording = 0x7f0e019f;

  public static final int iv_recording_complete = 0x7f0e01a0;

  public static final int iv_refresh = 0x7f0e01a1;

  public static final int iv_script_detail_lock = 0x7f0e01a2;

  public static final int iv_script_detail_window = 0x7f0e01a3;

  public static final int iv_script_store_item_pause = 0x7f0e01a4;

  public static final int iv_script_store_item_play = 0x7f0e01a5;

  public static final int iv_setting = 0x7f0e01a6;

  public static final int iv_setting_right = 0x7f0e01a7;

  public static final int iv_submit = 0x7f0e01a8;

  public static final int iv_toggle = 0x7f0e01a9;

  public static final int iv_video_item_select = 0x7f0e01aa;

  public static final int iv_video_item_selected = 0x7f0e01ab;

  /**
   * The loading_ pair takes indices 428 (0x1ac) and 429 (0x1ad), each a separate constant.
   */
  public static final int loading_icon = 0x7f0e01ac;

  public static final int loading_text = 0x7f0e01ad;

  /**
   * Six order_status ids run from 0x1ae (430) to 0x1b3 (435). Each is a separate constant, so
   * mapping an order's state to an image means selecting the matching field, for example with a
   * switch.
   */
  public static final int order_status_pay_fail = 0x7f0e01ae;

  public static final int order_status_pay_success = 0x7f0e01af;

  public static final int order_status_refund_fail = 0x7f0e01b0;

  public static final int order_status_refund_success = 0x7f0e01b1;

  public static final int order_status_refunding = 0x7f0e01b2;

  public static final int order_status_wait_pay = 0x7f0e01b3;

  /**
   * Index 436 (0x1b4). It is a single entry, distinct from img_default_digital at 0x147 and
   * img_default_digital2 at 0x148.
   */
  public static final int pic_default_digital = 0x7f0e01b4;

  /**
   * The preview_ pair uses 0x1b5 and 0x1b6 (437 and 438). Matching select_ and title_label_ pairs
   * appear further down at 0x1c2 and 0x1d3.
   */
  public static final int preview_custom_ai_type_high = 0x7f0e01b5;

  public static final int preview_custom_ai_type_low = 0x7f0e01b6;

  /**
   * 0x1b7 (439), followed by record_by_file at 0x1b8 (440).
   */
  public static final int record_by_camera = 0x7f0e01b7;

  public static final int record_by_file = 0x7f0e01b8;

  /**
   * Index 441 (0x1b9). It sits between the record_by pair and the script_ run.
   */
  public static final int save_btn = 0x7f0e01b9;

  /**
   * Eight script_ ids follow, from 0x1ba (442) to 0x1c1 (449). The range grows by one per field,
   * the same as every other run here.
   */
  public static final int script_empty_layout = 0x7f0e01ba;

  public static final int script_txt_edit = 0x7f0e01bb;

  public static final int script_txt_hide = 0x7f0e01bc;

  public static final int script_txt_move = 0x7f0e01bd;

  public static final int script_txt_rotate = 0x7f0e01be;

  public static final int script_txt_scale = 0x7f0e01bf;

  public static final int script_txt_setting = 0x7f0e01c0;

  public static final int script_txt_show = 0x7f0e01c1;

  /**
   * 0x1c2 (450) and 0x1c3 (451). These are entries separate from the bg_custom_ai_type ids near
   * the top, which run from 0x05 to 0x09.
   */
  public static final int select_custom_ai_type_high = 0x7f0e01c2;

  public static final int select_custom_ai_type_low = 0x7f0e01c3;

  /**
   * The two shape_ ids take 452 (0x1c4) and 453 (0x1c5). Like every field in this class, they are
   * mipmap entries, as the shared 0x0e type byte shows.
   */
  public static final int shape_make_audio_pkg_time_advance_bg = 0x7f0e01c4;

  public static final int shape_make_audio_pkg_time_normal_bg = 0x7f0e01c5;

  /**
   * Opens the si_ run, thirteen entries from 0x1c6 (454) to 0x1d2 (466). These include the on and
   * off forms of the check and login marks, each its own id.
   */
  public static final int si_back = 0x7f0e01c6;

  public static final int si_check_off = 0x7f0e01c7;

  public static final int si_check_on = 0x7f0e01c8;

  public static final int si_item_enter = 0x7f0e01c9;

  public static final int si_item_make = 0x7f0e01ca;

  public static final int si_item_more = 0x7f0e01cb;

  public static final int si_item_quote = 0x7f0e01cc;

  public static final int si_item_start = 0x7f0e01cd;

  public static final int si_login_check = 0x7f0e01ce;

  public static final int si_login_main = 0x7f0e01cf;

  public static final int si_login_uncheck = 0x7f0e01d0;

  public static final int si_update_bg = 0x7f0e01d1;

  public static final int si_update_btn = 0x7f0e01d2;

  /**
   * 0x1d3 (467) and 0x1d4 (468). They are the last pair before the final entry.
   */
  public static final int title_label_custom_ai_type_high = 0x7f0e01d3;

  public static final int title_label_custom_ai_type_low = 0x7f0e01d4;

  /**
   * The highest index, 469 (0x1d5). Counting from 0, that makes 470 entries, well within the
   * 0xFFFF that the 16-bit entry field can hold. In decimal this value is 2131623936 + 469 =
   * 2131624405.
   */
  public static final int voice_input_gif = 0x7f0e01d5;

  /**
   * Private and empty. Every member is static, so no instance is ever needed, and this keeps code
   * outside the class from creating one.
   */
  private R$mipmap() {}
}
