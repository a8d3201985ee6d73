/*
 * Holds the integer identifiers that Android's resource system gives to ids declared in layouts
 * and value resources. Every entry is a public static final int, so code can pass it to lookups
 * such as findViewById, use it as a key with View.setTag(int, Object), or compare it against a
 * clicked view's getId(). The class holds no state and no logic; callers only read the constants,
 * and the private constructor keeps anyone from creating an instance. Names are listed in
 * character-code order, and the values, which all share the high bits 0x7f0a, almost always rise
 * with that order, from 0x7f0a0000 at the top to 0x7f0a071d at the bottom.
 */
package ai.cyvato.guiyuprompter;

/**
 Resource identifiers.
 */
public final class R$id {
  
  
  /**
   * Names are sorted by character code, so upper-case names such as this one come before every
   * lower-case name, and this first entry takes the lowest value, 0x7f0a0000. Each value here is a
   * constant expression, so javac copies the number into every class that reads it; a class
   * compiled against an older copy of this table keeps the old number until it is recompiled.
   */
  public static final int ALT = 0x7f0a0000;
  
  
  public static final int BOTTOM_END = 0x7f0a0001;
  
  
  public static final int BOTTOM_START = 0x7f0a0002;
  
  
  public static final int CTRL = 0x7f0a0003;
  
  
  public static final int FUNCTION = 0x7f0a0004;
  
  
  public static final int META = 0x7f0a0005;
  
  
  public static final int NO_DEBUG = 0x7f0a0006;
  
  
  public static final int SHIFT = 0x7f0a0007;
  
  
  public static final int SHOW_ALL = 0x7f0a0008;
  
  
  public static final int SHOW_PATH = 0x7f0a0009;
  
  
  public static final int SHOW_PROGRESS = 0x7f0a000a;
  
  
  public static final int SYM = 0x7f0a000b;
  
  
  public static final int TOP_END = 0x7f0a000c;
  
  
  public static final int TOP_START = 0x7f0a000d;
  
  
  public static final int accelerate = 0x7f0a000e;
  
  
  public static final int accessibility_action_clickable_span = 0x7f0a000f;
  
  
  /**
   * The numeric suffixes in this run sort as text, not as numbers, so the values do not rise with
   * the suffix. Following the list: _0 is 0x7f0a0010, _1 is 0x7f0a0011, then _10 through _19 take
   * 0x7f0a0012 to 0x7f0a001b, and only after those does _2 get 0x7f0a001c.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0010;
  
  
  public static final int accessibility_custom_action_1 = 0x7f0a0011;
  
  
  /**
   * Suffix 10 comes right after suffix 1, at 0x7f0a0012. Code that maps an action index to one of
   * these ids therefore has to look it up through a table of the named fields. Adding the index to
   * the _0 value gives the wrong id once the index passes 1: for example, 0x7f0a0010 + 2 lands on
   * _10, not _2.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0012;
  
  
  public static final int accessibility_custom_action_11 = 0x7f0a0013;
  
  
  public static final int accessibility_custom_action_12 = 0x7f0a0014;
  
  
  public static final int accessibility_custom_action_13 = 0x7f0a0015;
  
  
  public static final int accessibility_custom_action_14 = 0x7f0a0016;
  
  
  public static final int accessibility_custom_action_15 = 0x7f0a0017;
  
  
  public static final int accessibility_custom_action_16 = 0x7f0a0018;
  
  
  public static final int accessibility_custom_action_17 = 0x7f0a0019;
  
  
  public static final int accessibility_custom_action_18 = 0x7f0a001a;
  
  
  public static final int accessibility_custom_action_19 = 0x7f0a001b;
  
  
  /**
   * Suffix 2 sits here, after all ten of the 1x entries, at 0x7f0a001c. That is twelve slots past
   * _0, not two, which shows again that this family's values cannot be computed from the suffix.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001c;
  
  
  public static final int accessibility_custom_action_20 = 0x7f0a001d;
  
  
  public static final int accessibility_custom_action_21 = 0x7f0a001e;
  
  
  public static final int accessibility_custom_action_22 = 0x7f0a001f;
  
  
  public static final int accessibility_custom_action_23 = 0x7f0a0020;
  
  
  public static final int accessibility_custom_action_24 = 0x7f0a0021;
  
  
  public static final int accessibility_custom_action_25 = 0x7f0a0022;
  
  
  public static final int accessibility_custom_action_26 = 0x7f0a0023;
  
  
  public static final int accessibility_custom_action_27 = 0x7f0a0024;
  
  
  public static final int accessibility_custom_action_28 = 0x7f0a0025;
  
  
  public static final int accessibility_custom_action_29 = 0x7f0a0026;
  
  
  public static final int accessibility_custom_action_3 = 0x7f0a0027;
  
  
  public static final int accessibility_custom_action_30 = 0x7f0a0028;
  
  
  public static final int accessibility_custom_action_31 = 0x7f0a0029;
  
  
  public static final int accessibility_custom_action_4 = 0x7f0a002a;
  
  
  public static final int accessibility_custom_action_5 = 0x7f0a002b;
  
  
  public static final int accessibility_custom_action_6 = 0x7f0a002c;
  
  
  public static final int accessibility_custom_action_7 = 0x7f0a002d;
  
  
  public static final int accessibility_custom_action_8 = 0x7f0a002e;
  
  
  public static final int accessibility_custom_action_9 = 0x7f0a002f;
  
  
  public static final int action0 = 0x7f0a0030;
  
  
  public static final int action_bar = 0x7f0a0031;
  
  
  public static final int action_bar_activity_content = 0x7f0a0032;
  
  
  public static final int action_bar_container = 0x7f0a0033;
  
  
  public static final int action_bar_root = 0x7f0a0034;
  
  
  public static final int action_bar_spinner = 0x7f0a0035;
  
  
  public static final int action_bar_subtitle = 0x7f0a0036;
  
  
  public static final int action_bar_title = 0x7f0a0037;
  
  
  public static final int action_container = 0x7f0a0038;
  
  
  public static final int action_context_bar = 0x7f0a0039;
  
  
  public static final int action_divider = 0x7f0a003a;
  
  
  public static final int action_image = 0x7f0a003b;
  
  
  public static final int action_menu_divider = 0x7f0a003c;
  
  
  public static final int action_menu_presenter = 0x7f0a003d;
  
  
  public static final int action_mode_bar = 0x7f0a003e;
  
  
  public static final int action_mode_bar_stub = 0x7f0a003f;
  
  
  public static final int action_mode_close_button = 0x7f0a0040;
  
  
  public static final int action_text = 0x7f0a0041;
  
  
  public static final int actions = 0x7f0a0042;
  
  
  public static final int activity_chooser_view_content = 0x7f0a0043;
  
  
  public static final int activity_demo = 0x7f0a0044;
  
  
  public static final int add = 0x7f0a0045;
  
  
  public static final int adv_viewpager2 = 0x7f0a0046;
  
  
  public static final int alertTitle = 0x7f0a0047;
  
  
  public static final int aligned = 0x7f0a0048;
  
  
  public static final int all = 0x7f0a0049;
  
  
  public static final int always = 0x7f0a004a;
  
  
  public static final int animateToEnd = 0x7f0a004b;
  
  
  public static final int animateToStart = 0x7f0a004c;
  
  
  public static final int app_bar = 0x7f0a004d;
  
  
  public static final int arc = 0x7f0a004e;
  
  
  public static final int asConfigured = 0x7f0a004f;
  
  
  public static final int async = 0x7f0a0050;
  
  
  public static final int auto = 0x7f0a0051;
  
  
  public static final int autoComplete = 0x7f0a0052;
  
  
  public static final int autoCompleteToEnd = 0x7f0a0053;
  
  
  public static final int autoCompleteToStart = 0x7f0a0054;
  
  
  public static final int back = 0x7f0a0055;
  
  
  public static final int barrier = 0x7f0a0056;
  
  
  public static final int barrier_bottom = 0x7f0a0057;
  
  
  public static final int barrier_name = 0x7f0a0058;
  
  
  public static final int baseline = 0x7f0a0059;
  
  
  public static final int beginOnFirstDraw = 0x7f0a005a;
  
  
  public static final int beginning = 0x7f0a005b;
  
  
  public static final int blocking = 0x7f0a005c;
  
  
  public static final int bottom = 0x7f0a005d;
  
  
  public static final int bounce = 0x7f0a005e;
  
  
  /**
   * These values are compile-time constants, so they can serve as case labels in a switch on a
   * view id. btn_1 to btn_4 run 0x7f0a005f to 0x7f0a0062 in step with their single-digit suffixes.
   */
  public static final int btn_1 = 0x7f0a005f;
  
  
  public static final int btn_2 = 0x7f0a0060;
  
  
  public static final int btn_3 = 0x7f0a0061;
  
  
  public static final int btn_4 = 0x7f0a0062;
  
  
  public static final int btn_cancel = 0x7f0a0063;
  
  
  public static final int btn_chapter = 0x7f0a0064;
  
  
  public static final int btn_clear = 0x7f0a0065;
  
  
  public static final int btn_code_clear = 0x7f0a0066;
  
  
  public static final int btn_describe = 0x7f0a0067;
  
  
  public static final int btn_file_trans = 0x7f0a0068;
  
  
  public static final int btn_float_window = 0x7f0a0069;
  
  
  public static final int btn_item_start = 0x7f0a006a;
  
  
  public static final int btn_main = 0x7f0a006b;
  
  
  public static final int btn_miniprogram = 0x7f0a006c;
  
  
  public static final int btn_ok = 0x7f0a006d;
  
  
  public static final int btn_oss = 0x7f0a006e;
  
  
  public static final int btn_personal = 0x7f0a006f;
  
  
  public static final int btn_record = 0x7f0a0070;
  
  
  public static final int btn_recording = 0x7f0a0071;
  
  
  public static final int btn_start = 0x7f0a0072;
  
  
  public static final int btn_stop = 0x7f0a0073;
  
  
  public static final int btn_tbs = 0x7f0a0074;
  
  
  public static final int btn_update = 0x7f0a0075;
  
  
  public static final int btn_video_cache = 0x7f0a0076;
  
  
  public static final int btn_webview = 0x7f0a0077;
  
  
  public static final int buttonPanel = 0x7f0a0078;
  
  
  public static final int button_cancel = 0x7f0a0079;
  
  
  public static final int button_start = 0x7f0a007a;
  
  
  public static final int cache_measures = 0x7f0a007b;
  
  
  public static final int cancel = 0x7f0a007c;
  
  
  public static final int cancel_action = 0x7f0a007d;
  
  
  public static final int cancel_button = 0x7f0a007e;
  
  
  public static final int cb = 0x7f0a007f;
  
  
  public static final int cbLoopViewPager = 0x7f0a0080;
  
  
  public static final int cb_auto_read = 0x7f0a0081;
  
  
  public static final int cb_item_tag = 0x7f0a0082;
  
  
  public static final int cb_tips = 0x7f0a0083;
  
  
  public static final int center = 0x7f0a0084;
  
  
  public static final int center_horizontal = 0x7f0a0085;
  
  
  public static final int center_vertical = 0x7f0a0086;
  
  
  public static final int chain = 0x7f0a0087;
  
  
  public static final int chains = 0x7f0a0088;
  
  
  public static final int change_scene_close = 0x7f0a0089;
  
  
  public static final int checkbox = 0x7f0a008a;
  
  
  public static final int checked = 0x7f0a008b;
  
  
  public static final int chip = 0x7f0a008c;
  
  
  public static final int chip1 = 0x7f0a008d;
  
  
  public static final int chip2 = 0x7f0a008e;
  
  
  public static final int chip3 = 0x7f0a008f;
  
  
  public static final int chip_group = 0x7f0a0090;
  
  
  public static final int chronometer = 0x7f0a0091;
  
  
  public static final int circle = 0x7f0a0092;
  
  
  public static final int circle_center = 0x7f0a0093;
  
  
  public static final int circle_line1 = 0x7f0a0094;
  
  
  public static final int circle_line2 = 0x7f0a0095;
  
  
  public static final int circular_bubble = 0x7f0a0096;
  
  
  public static final int cl_content = 0x7f0a0097;
  
  
  public static final int cl_parent = 0x7f0a0098;
  
  
  public static final int cl_qrcode = 0x7f0a0099;
  
  
  public static final int cl_root = 0x7f0a009a;
  
  
  public static final int cl_top = 0x7f0a009b;
  
  
  public static final int cl_top2 = 0x7f0a009c;
  
  
  public static final int cl_type = 0x7f0a009d;
  
  
  public static final int clear_text = 0x7f0a009e;
  
  
  public static final int clip_horizontal = 0x7f0a009f;
  
  
  public static final int clip_vertical = 0x7f0a00a0;
  
  
  public static final int clockwise = 0x7f0a00a1;
  
  
  public static final int close = 0x7f0a00a2;
  
  
  public static final int collapseActionView = 0x7f0a00a3;
  
  
  public static final int common_control = 0x7f0a00a4;
  
  
  public static final int compatible = 0x7f0a00a5;
  
  
  public static final int confirm_button = 0x7f0a00a6;
  
  
  public static final int container = 0x7f0a00a7;
  
  
  public static final int content = 0x7f0a00a8;
  
  
  public static final int contentPanel = 0x7f0a00a9;
  
  
  public static final int content_support = 0x7f0a00aa;
  
  
  public static final int content_video = 0x7f0a00ab;
  
  
  public static final int contiguous = 0x7f0a00ac;
  
  
  public static final int coordinator = 0x7f0a00ad;
  
  
  public static final int cos = 0x7f0a00ae;
  
  
  public static final int counterclockwise = 0x7f0a00af;
  
  
  public static final int ctl = 0x7f0a00b0;
  
  
  public static final int custom = 0x7f0a00b1;
  
  
  public static final int customPanel = 0x7f0a00b2;
  
  
  public static final int cut = 0x7f0a00b3;
  
  
  public static final int date_picker_actions = 0x7f0a00b4;
  
  
  public static final int decelerate = 0x7f0a00b5;
  
  
  public static final int decelerateAndComplete = 0x7f0a00b6;
  
  
  public static final int decor_content_parent = 0x7f0a00b7;
  
  
  public static final int default_activity_button = 0x7f0a00b8;
  
  
  public static final int deltaRelative = 0x7f0a00b9;
  
  
  public static final int dependency_ordering = 0x7f0a00ba;
  
  
  public static final int design_bottom_sheet = 0x7f0a00bb;
  
  
  public static final int design_menu_item_action_area = 0x7f0a00bc;
  
  
  public static final int design_menu_item_action_area_stub = 0x7f0a00bd;
  
  
  public static final int design_menu_item_text = 0x7f0a00be;
  
  
  public static final int design_navigation_view = 0x7f0a00bf;
  
  
  public static final int dialog_button = 0x7f0a00c0;
  
  
  public static final int dimensions = 0x7f0a00c1;
  
  
  public static final int direct = 0x7f0a00c2;
  
  
  public static final int disableHome = 0x7f0a00c3;
  
  
  public static final int disablePostScroll = 0x7f0a00c4;
  
  
  public static final int disableScroll = 0x7f0a00c5;
  
  
  public static final int disjoint = 0x7f0a00c6;
  
  
  public static final int divider = 0x7f0a00c7;
  
  
  public static final int dragDown = 0x7f0a00c8;
  
  
  public static final int dragEnd = 0x7f0a00c9;
  
  
  public static final int dragLeft = 0x7f0a00ca;
  
  
  public static final int dragRight = 0x7f0a00cb;
  
  
  public static final int dragStart = 0x7f0a00cc;
  
  
  public static final int dragUp = 0x7f0a00cd;
  
  
  public static final int dropdown_menu = 0x7f0a00ce;
  
  
  public static final int easeIn = 0x7f0a00cf;
  
  
  public static final int easeInOut = 0x7f0a00d0;
  
  
  public static final int easeOut = 0x7f0a00d1;
  
  
  public static final int edit_query = 0x7f0a00d2;
  
  
  public static final int elastic = 0x7f0a00d3;
  
  
  public static final int end = 0x7f0a00d4;
  
  
  public static final int endToStart = 0x7f0a00d5;
  
  
  public static final int end_padder = 0x7f0a00d6;
  
  
  public static final int enterAlways = 0x7f0a00d7;
  
  
  public static final int enterAlwaysCollapsed = 0x7f0a00d8;
  
  
  public static final int et_agent_code = 0x7f0a00d9;
  
  
  public static final int et_code = 0x7f0a00da;
  
  
  public static final int et_content = 0x7f0a00db;
  
  
  public static final int et_des = 0x7f0a00dc;
  
  
  public static final int et_dir = 0x7f0a00dd;
  
  
  public static final int et_email = 0x7f0a00de;
  
  
  public static final int et_email_agent_code = 0x7f0a00df;
  
  
  public static final int et_email_code = 0x7f0a00e0;
  
  
  public static final int et_hide = 0x7f0a00e1;
  
  
  public static final int et_invite_code = 0x7f0a00e2;
  
  
  public static final int et_msg_code = 0x7f0a00e3;
  
  
  public static final int et_name = 0x7f0a00e4;
  
  
  public static final int et_not_bind_code = 0x7f0a00e5;
  
  
  public static final int et_phone = 0x7f0a00e6;
  
  
  public static final int et_pwd = 0x7f0a00e7;
  
  
  public static final int et_recommend = 0x7f0a00e8;
  
  
  public static final int et_search = 0x7f0a00e9;
  
  
  public static final int et_tel = 0x7f0a00ea;
  
  
  public static final int et_text = 0x7f0a00eb;
  
  
  public static final int et_title = 0x7f0a00ec;
  
  
  public static final int et_url = 0x7f0a00ed;
  
  
  public static final int et_video_share_url = 0x7f0a00ee;
  
  
  public static final int exitUntilCollapsed = 0x7f0a00ef;
  
  
  public static final int exo_ad_overlay = 0x7f0a00f0;
  
  
  public static final int exo_artwork = 0x7f0a00f1;
  
  
  public static final int exo_audio_track = 0x7f0a00f2;
  
  
  public static final int exo_basic_controls = 0x7f0a00f3;
  
  
  public static final int exo_bottom_bar = 0x7f0a00f4;
  
  
  public static final int exo_buffering = 0x7f0a00f5;
  
  
  public static final int exo_center_controls = 0x7f0a00f6;
  
  
  public static final int exo_check = 0x7f0a00f7;
  
  
  public static final int exo_content_frame = 0x7f0a00f8;
  
  
  public static final int exo_controller = 0x7f0a00f9;
  
  
  public static final int exo_controller_placeholder = 0x7f0a00fa;
  
  
  public static final int exo_controls_background = 0x7f0a00fb;
  
  
  public static final int exo_duration = 0x7f0a00fc;
  
  
  public static final int exo_error_message = 0x7f0a00fd;
  
  
  public static final int exo_extra_controls = 0x7f0a00fe;
  
  
  public static final int exo_extra_controls_scroll_view = 0x7f0a00ff;
  
  
  public static final int exo_ffwd = 0x7f0a0100;
  
  
  public static final int exo_ffwd_with_amount = 0x7f0a0101;
  
  
  public static final int exo_fullscreen = 0x7f0a0102;
  
  
  public static final int exo_icon = 0x7f0a0103;
  
  
  public static final int exo_main_text = 0x7f0a0104;
  
  
  public static final int exo_minimal_controls = 0x7f0a0105;
  
  
  public static final int exo_minimal_fullscreen = 0x7f0a0106;
  
  
  public static final int exo_next = 0x7f0a0107;
  
  
  public static final int exo_overflow_hide = 0x7f0a0108;
  
  
  public static final int exo_overflow_show = 0x7f0a0109;
  
  
  public static final int exo_overlay = 0x7f0a010a;
  
  
  public static final int exo_pause = 0x7f0a010b;
  
  
  public static final int exo_play = 0x7f0a010c;
  
  
  public static final int exo_play_pause = 0x7f0a010d;
  
  
  public static final int exo_playback_speed = 0x7f0a010e;
  
  
  public static final int exo_position = 0x7f0a010f;
  
  
  public static final int exo_prev = 0x7f0a0110;
  
  
  public static final int exo_progress = 0x7f0a0111;
  
  
  public static final int exo_progress_placeholder = 0x7f0a0112;
  
  
  public static final int exo_repeat_toggle = 0x7f0a0113;
  
  
  public static final int exo_rew = 0x7f0a0114;
  
  
  public static final int exo_rew_with_amount = 0x7f0a0115;
  
  
  public static final int exo_settings = 0x7f0a0116;
  
  
  public static final int exo_settings_listview = 0x7f0a0117;
  
  
  public static final int exo_shuffle = 0x7f0a0118;
  
  
  public static final int exo_shutter = 0x7f0a0119;
  
  
  public static final int exo_sub_text = 0x7f0a011a;
  
  
  public static final int exo_subtitle = 0x7f0a011b;
  
  
  public static final int exo_subtitles = 0x7f0a011c;
  
  
  public static final int exo_text = 0x7f0a011d;
  
  
  public static final int exo_time = 0x7f0a011e;
  
  
  public static final int exo_track_selection_view = 0x7f0a011f;
  
  
  public static final int exo_vr = 0x7f0a0120;
  
  
  public static final int expand_activities_button = 0x7f0a0121;
  
  
  public static final int expanded_menu = 0x7f0a0122;
  
  
  public static final int face_plugin_view = 0x7f0a0123;
  
  
  public static final int fade = 0x7f0a0124;
  
  
  public static final int fill = 0x7f0a0125;
  
  
  public static final int fillCenter = 0x7f0a0126;
  
  
  public static final int fillEnd = 0x7f0a0127;
  
  
  public static final int fillLoop = 0x7f0a0128;
  
  
  public static final int fillStart = 0x7f0a0129;
  
  
  public static final int fill_horizontal = 0x7f0a012a;
  
  
  public static final int fill_vertical = 0x7f0a012b;
  
  
  public static final int filled = 0x7f0a012c;
  
  
  public static final int fit = 0x7f0a012d;
  
  
  public static final int fitCenter = 0x7f0a012e;
  
  
  public static final int fitEnd = 0x7f0a012f;
  
  
  public static final int fitStart = 0x7f0a0130;
  
  
  public static final int fitToContents = 0x7f0a0131;
  
  
  public static final int fixed = 0x7f0a0132;
  
  
  public static final int fixed_height = 0x7f0a0133;
  
  
  public static final int fixed_width = 0x7f0a0134;
  
  
  public static final int flip = 0x7f0a0135;
  
  
  public static final int floating = 0x7f0a0136;
  
  
  public static final int forever = 0x7f0a0137;
  
  
  public static final int fragment_adv = 0x7f0a0138;
  
  
  public static final int fragment_card_list = 0x7f0a0139;
  
  
  public static final int fragment_container_view_tag = 0x7f0a013a;
  
  
  public static final int fragment_content = 0x7f0a013b;
  
  
  public static final int fragment_digital_store = 0x7f0a013c;
  
  
  public static final int fragment_model = 0x7f0a013d;
  
  
  public static final int fragment_model_list = 0x7f0a013e;
  
  
  public static final int fragment_sound_clone = 0x7f0a013f;
  
  
  public static final int frame = 0x7f0a0140;
  
  
  public static final int frame_train_video = 0x7f0a0141;
  
  
  public static final int fv_title = 0x7f0a0142;
  
  
  public static final int ghost_view = 0x7f0a0143;
  
  
  public static final int ghost_view_holder = 0x7f0a0144;
  
  
  public static final int gl_surface = 0x7f0a0145;
  
  
  public static final int glide_custom_view_target_tag = 0x7f0a0146;
  
  
  public static final int gone = 0x7f0a0147;
  
  
  public static final int goto_use_high = 0x7f0a0148;
  
  
  public static final int goto_use_high2 = 0x7f0a0149;
  
  
  public static final int goto_use_high_sound = 0x7f0a014a;
  
  
  public static final int goto_use_low = 0x7f0a014b;
  
  
  public static final int goto_use_sound = 0x7f0a014c;
  
  
  public static final int graph = 0x7f0a014d;
  
  
  public static final int graph_wrap = 0x7f0a014e;
  
  
  public static final int group_detail_hide = 0x7f0a014f;
  
  
  public static final int group_divider = 0x7f0a0150;
  
  
  public static final int grouping = 0x7f0a0151;
  
  
  public static final int groups = 0x7f0a0152;
  
  
  public static final int guideline = 0x7f0a0153;
  
  
  public static final int header_title = 0x7f0a0154;
  
  
  public static final int hideable = 0x7f0a0155;
  
  
  public static final int home = 0x7f0a0156;
  
  
  public static final int homeAsUp = 0x7f0a0157;
  
  
  public static final int honorRequest = 0x7f0a0158;
  
  
  public static final int icon = 0x7f0a0159;
  
  
  public static final int icon_group = 0x7f0a015a;
  
  
  public static final int ifRoom = 0x7f0a015b;
  
  
  public static final int ignore = 0x7f0a015c;
  
  
  public static final int ignoreRequest = 0x7f0a015d;
  
  
  public static final int image = 0x7f0a015e;
  
  
  public static final int img = 0x7f0a015f;
  
  
  public static final int img1 = 0x7f0a0160;
  
  
  public static final int img1_small = 0x7f0a0161;
  
  
  public static final int img2 = 0x7f0a0162;
  
  
  public static final int img2_small = 0x7f0a0163;
  
  
  public static final int img3 = 0x7f0a0164;
  
  
  public static final int img3_small = 0x7f0a0165;
  
  
  public static final int img4 = 0x7f0a0166;
  
  
  public static final int img4_high_sound = 0x7f0a0167;
  
  
  public static final int img4_small = 0x7f0a0168;
  
  
  public static final int img_agent_copy = 0x7f0a0169;
  
  
  public static final int img_agent_qrcode = 0x7f0a016a;
  
  
  public static final int img_ai_guide_step1 = 0x7f0a016b;
  
  
  public static final int img_ai_guide_step2 = 0x7f0a016c;
  
  
  public static final int img_ai_guide_step3 = 0x7f0a016d;
  
  
  public static final int img_app = 0x7f0a016e;
  
  
  public static final int img_arrow = 0x7f0a016f;
  
  
  public static final int img_audio = 0x7f0a0170;
  
  
  public static final int img_audio_script_play_status = 0x7f0a0171;
  
  
  public static final int img_back = 0x7f0a0172;
  
  
  public static final int img_balance = 0x7f0a0173;
  
  
  public static final int img_balance_info = 0x7f0a0174;
  
  
  public static final int img_bg = 0x7f0a0175;
  
  
  public static final int img_camera_ratio = 0x7f0a0176;
  
  
  public static final int img_cancel = 0x7f0a0177;
  
  
  public static final int img_center = 0x7f0a0178;
  
  
  public static final int img_change_bg_tip = 0x7f0a0179;
  
  
  public static final int img_change_tel = 0x7f0a017a;
  
  
  public static final int img_change_theme = 0x7f0a017b;
  
  
  public static final int img_check = 0x7f0a017c;
  
  
  public static final int img_check_create = 0x7f0a017d;
  
  
  public static final int img_check_digital = 0x7f0a017e;
  
  
  public static final int img_check_mine = 0x7f0a017f;
  
  
  public static final int img_checked = 0x7f0a0180;
  
  
  public static final int img_clear = 0x7f0a0181;
  
  
  public static final int img_clear_agent_code = 0x7f0a0182;
  
  
  public static final int img_clear_code = 0x7f0a0183;
  
  
  public static final int img_clear_email = 0x7f0a0184;
  
  
  public static final int img_clear_email_agent_code = 0x7f0a0185;
  
  
  public static final int img_clear_email_code = 0x7f0a0186;
  
  
  public static final int img_clear_invite_code = 0x7f0a0187;
  
  
  public static final int img_clear_msg_code = 0x7f0a0188;
  
  
  public static final int img_clear_phone = 0x7f0a0189;
  
  
  public static final int img_clear_pwd = 0x7f0a018a;
  
  
  public static final int img_clear_tel = 0x7f0a018b;
  
  
  public static final int img_close = 0x7f0a018c;
  
  
  public static final int img_close_set_beauty_and_filter = 0x7f0a018d;
  
  
  public static final int img_close_set_ratio = 0x7f0a018e;
  
  
  public static final int img_close_tel_and_code = 0x7f0a018f;
  
  
  public static final int img_code = 0x7f0a0190;
  
  
  public static final int img_complete = 0x7f0a0191;
  
  
  public static final int img_country_code = 0x7f0a0192;
  
  
  public static final int img_course = 0x7f0a0193;
  
  
  public static final int img_cover = 0x7f0a0194;
  
  
  public static final int img_create_guide_step1 = 0x7f0a0195;
  
  
  public static final int img_create_guide_step1_old = 0x7f0a0196;
  
  
  public static final int img_create_guide_step2 = 0x7f0a0197;
  
  
  public static final int img_create_guide_step3 = 0x7f0a0198;
  
  
  public static final int img_create_guide_step4 = 0x7f0a0199;
  
  
  public static final int img_create_guide_step5 = 0x7f0a019a;
  
  
  public static final int img_create_guide_step6 = 0x7f0a019b;
  
  
  public static final int img_customer_case_video_step1 = 0x7f0a019c;
  
  
  public static final int img_del = 0x7f0a019d;
  
  
  public static final int img_delete = 0x7f0a019e;
  
  
  public static final int img_diamond = 0x7f0a019f;
  
  
  public static final int img_digital_old_step1 = 0x7f0a01a0;
  
  
  public static final int img_digital_old_step2 = 0x7f0a01a1;
  
  
  public static final int img_digital_old_step3 = 0x7f0a01a2;
  
  
  public static final int img_digital_old_step4 = 0x7f0a01a3;
  
  
  public static final int img_digital_old_step5 = 0x7f0a01a4;
  
  
  public static final int img_digital_old_step6 = 0x7f0a01a5;
  
  
  public static final int img_dir = 0x7f0a01a6;
  
  
  public static final int img_discount = 0x7f0a01a7;
  
  
  public static final int img_edit_name = 0x7f0a01a8;
  
  
  public static final int img_edit_title = 0x7f0a01a9;
  
  
  public static final int img_fail_more = 0x7f0a01aa;
  
  
  public static final int img_free = 0x7f0a01ab;
  
  
  public static final int img_front = 0x7f0a01ac;
  
  
  public static final int img_head = 0x7f0a01ad;
  
  
  public static final int img_hide = 0x7f0a01ae;
  
  
  public static final int img_high_sound = 0x7f0a01af;
  
  
  public static final int img_hook = 0x7f0a01b0;
  
  
  public static final int img_how_to_make = 0x7f0a01b1;
  
  
  public static final int img_icon = 0x7f0a01b2;
  
  
  public static final int img_icon_part2_1 = 0x7f0a01b3;
  
  
  public static final int img_icon_part2_2 = 0x7f0a01b4;
  
  
  public static final int img_invite = 0x7f0a01b5;
  
  
  public static final int img_label = 0x7f0a01b6;
  
  
  public static final int img_listen = 0x7f0a01b7;
  
  
  public static final int img_lock = 0x7f0a01b8;
  
  
  public static final int img_logo = 0x7f0a01b9;
  
  
  public static final int img_make_digital_video_step1 = 0x7f0a01ba;
  
  
  public static final int img_make_digital_video_step2 = 0x7f0a01bb;
  
  
  public static final int img_make_digital_video_step3 = 0x7f0a01bc;
  
  
  public static final int img_make_digital_video_step4 = 0x7f0a01bd;
  
  
  public static final int img_make_digital_video_step5 = 0x7f0a01be;
  
  
  public static final int img_make_digital_video_step6 = 0x7f0a01bf;
  
  
  public static final int img_mine_guide_step1 = 0x7f0a01c0;
  
  
  public static final int img_mine_guide_step2 = 0x7f0a01c1;
  
  
  public static final int img_mine_top_arrow1 = 0x7f0a01c2;
  
  
  public static final int img_mine_top_arrow2 = 0x7f0a01c3;
  
  
  public static final int img_more_opt = 0x7f0a01c4;
  
  
  public static final int img_move = 0x7f0a01c5;
  
  
  public static final int img_not_bind_clear = 0x7f0a01c6;
  
  
  public static final int img_operation = 0x7f0a01c7;
  
  
  public static final int img_opt = 0x7f0a01c8;
  
  
  public static final int img_pause = 0x7f0a01c9;
  
  
  public static final int img_pause2 = 0x7f0a01ca;
  
  
  public static final int img_pic = 0x7f0a01cb;
  
  
  public static final int img_play = 0x7f0a01cc;
  
  
  public static final int img_play2 = 0x7f0a01cd;
  
  
  public static final int img_point = 0x7f0a01ce;
  
  
  public static final int img_pop_qr_code = 0x7f0a01cf;
  
  
  public static final int img_popularity = 0x7f0a01d0;
  
  
  public static final int img_portrait = 0x7f0a01d1;
  
  
  public static final int img_preview = 0x7f0a01d2;
  
  
  public static final int img_recharge = 0x7f0a01d3;
  
  
  public static final int img_record = 0x7f0a01d4;
  
  
  public static final int img_record_by_camera = 0x7f0a01d5;
  
  
  public static final int img_record_by_file = 0x7f0a01d6;
  
  
  public static final int img_recording_pause = 0x7f0a01d7;
  
  
  public static final int img_restart = 0x7f0a01d8;
  
  
  public static final int img_retry = 0x7f0a01d9;
  
  
  public static final int img_right_arrow = 0x7f0a01da;
  
  
  public static final int img_rotate = 0x7f0a01db;
  
  
  public static final int img_scale = 0x7f0a01dc;
  
  
  public static final int img_script = 0x7f0a01dd;
  
  
  public static final int img_second_title = 0x7f0a01de;
  
  
  public static final int img_select = 0x7f0a01df;
  
  
  public static final int img_show = 0x7f0a01e0;
  
  
  public static final int img_start = 0x7f0a01e1;
  
  
  public static final int img_status = 0x7f0a01e2;
  
  
  /**
   * img_step1 through img_step8 run from 0x7f0a01e3 to 0x7f0a01ea. With single-digit suffixes,
   * each value is 0x7f0a01e3 plus the step number minus one.
   */
  public static final int img_step1 = 0x7f0a01e3;
  
  
  public static final int img_step2 = 0x7f0a01e4;
  
  
  public static final int img_step3 = 0x7f0a01e5;
  
  
  public static final int img_step4 = 0x7f0a01e6;
  
  
  public static final int img_step5 = 0x7f0a01e7;
  
  
  public static final int img_step6 = 0x7f0a01e8;
  
  
  public static final int img_step7 = 0x7f0a01e9;
  
  
  public static final int img_step8 = 0x7f0a01ea;
  
  
  public static final int img_success_more = 0x7f0a01eb;
  
  
  public static final int img_success_state = 0x7f0a01ec;
  
  
  public static final int img_third_title = 0x7f0a01ed;
  
  
  public static final int img_tip = 0x7f0a01ee;
  
  
  public static final int img_tip_close = 0x7f0a01ef;
  
  
  public static final int img_title_label = 0x7f0a01f0;
  
  
  public static final int img_top = 0x7f0a01f1;
  
  
  public static final int img_touch_to_record = 0x7f0a01f2;
  
  
  public static final int img_try_listen = 0x7f0a01f3;
  
  
  public static final int img_tts_head = 0x7f0a01f4;
  
  
  public static final int img_video = 0x7f0a01f5;
  
  
  public static final int img_video_default = 0x7f0a01f6;
  
  
  public static final int img_video_label = 0x7f0a01f7;
  
  
  public static final int img_video_model_step1 = 0x7f0a01f8;
  
  
  public static final int img_voice = 0x7f0a01f9;
  
  
  public static final int img_wx_qr_code = 0x7f0a01fa;
  
  
  public static final int indicator_arrow = 0x7f0a01fb;
  
  
  public static final int indicator_container = 0x7f0a01fc;
  
  
  public static final int info = 0x7f0a01fd;
  
  
  public static final int invisible = 0x7f0a01fe;
  
  
  public static final int inward = 0x7f0a01ff;
  
  
  public static final int isb_progress = 0x7f0a0200;
  
  
  public static final int italic = 0x7f0a0201;
  
  
  public static final int item_linear_layout = 0x7f0a0202;
  
  
  public static final int item_touch_helper_previous_elevation = 0x7f0a0203;
  
  
  public static final int iv_back = 0x7f0a0204;
  
  
  public static final int iv_beauty_icon = 0x7f0a0205;
  
  
  public static final int iv_beauty_select = 0x7f0a0206;
  
  
  public static final int iv_bg = 0x7f0a0207;
  
  
  public static final int iv_business = 0x7f0a0208;
  
  
  public static final int iv_business_change = 0x7f0a0209;
  
  
  public static final int iv_change_face = 0x7f0a020a;
  
  
  public static final int iv_clear = 0x7f0a020b;
  
  
  public static final int iv_close = 0x7f0a020c;
  
  
  public static final int iv_content = 0x7f0a020d;
  
  
  public static final int iv_cover = 0x7f0a020e;
  
  
  public static final int iv_diamond = 0x7f0a020f;
  
  
  /**
   * iv_dimiss (0x7f0a0210) and iv_dismiss (0x7f0a0211) are two separate ids with adjacent values.
   * A lookup finds a view only if the name used in code is the same one the layout declares.
   */
  public static final int iv_dimiss = 0x7f0a0210;
  
  
  public static final int iv_dismiss = 0x7f0a0211;
  
  
  public static final int iv_filter_img = 0x7f0a0212;
  
  
  public static final int iv_guide_step2 = 0x7f0a0213;
  
  
  public static final int iv_head = 0x7f0a0214;
  
  
  public static final int iv_id_card_left = 0x7f0a0215;
  
  
  public static final int iv_id_card_left_change = 0x7f0a0216;
  
  
  public static final int iv_id_card_right = 0x7f0a0217;
  
  
  public static final int iv_id_card_right_change = 0x7f0a0218;
  
  
  public static final int iv_image = 0x7f0a0219;
  
  
  public static final int iv_img = 0x7f0a021a;
  
  
  public static final int iv_item_more = 0x7f0a021b;
  
  
  public static final int iv_level = 0x7f0a021c;
  
  
  public static final int iv_loading = 0x7f0a021d;
  
  
  public static final int iv_lock = 0x7f0a021e;
  
  
  public static final int iv_message = 0x7f0a021f;
  
  
  public static final int iv_model_orientation = 0x7f0a0220;
  
  
  public static final int iv_model_type = 0x7f0a0221;
  
  
  public static final int iv_more = 0x7f0a0222;
  
  
  public static final int iv_partner = 0x7f0a0223;
  
  
  public static final int iv_play = 0x7f0a0224;
  
  
  public static final int iv_play_status = 0x7f0a0225;
  
  
  public static final int iv_preview = 0x7f0a0226;
  
  
  public static final int iv_proxy = 0x7f0a0227;
  
  
  public static final int iv_ratio_16_9 = 0x7f0a0228;
  
  
  public static final int iv_ratio_1_1 = 0x7f0a0229;
  
  
  public static final int iv_ratio_4_3 = 0x7f0a022a;
  
  
  public static final int iv_record_start = 0x7f0a022b;
  
  
  public static final int iv_record_stop = 0x7f0a022c;
  
  
  public static final int iv_record_time = 0x7f0a022d;
  
  
  public static final int iv_result_status = 0x7f0a022e;
  
  
  public static final int iv_select = 0x7f0a022f;
  
  
  public static final int iv_show_wish = 0x7f0a0230;
  
  
  public static final int iv_start = 0x7f0a0231;
  
  
  public static final int iv_tip = 0x7f0a0232;
  
  
  public static final int iv_tip_record = 0x7f0a0233;
  
  
  public static final int iv_title_back = 0x7f0a0234;
  
  
  public static final int iv_upgrade_business = 0x7f0a0235;
  
  
  public static final int iv_upload_status = 0x7f0a0236;
  
  
  public static final int iv_video = 0x7f0a0237;
  
  
  public static final int iv_voice_ani = 0x7f0a0238;
  
  
  public static final int iv_window = 0x7f0a0239;
  
  
  public static final int jumpToEnd = 0x7f0a023a;
  
  
  public static final int jumpToStart = 0x7f0a023b;
  
  
  public static final int kws_text = 0x7f0a023c;
  
  
  public static final int labeled = 0x7f0a023d;
  
  
  public static final int layout = 0x7f0a023e;
  
  
  public static final int layout_add = 0x7f0a023f;
  
  
  public static final int layout_agent = 0x7f0a0240;
  
  
  public static final int layout_agent_code = 0x7f0a0241;
  
  
  public static final int layout_album = 0x7f0a0242;
  
  
  public static final int layout_apply_scene = 0x7f0a0243;
  
  
  public static final int layout_audio = 0x7f0a0244;
  
  
  public static final int layout_audio_script = 0x7f0a0245;
  
  
  public static final int layout_auto_read = 0x7f0a0246;
  
  
  public static final int layout_back = 0x7f0a0247;
  
  
  public static final int layout_beauty = 0x7f0a0248;
  
  
  public static final int layout_bg = 0x7f0a0249;
  
  
  public static final int layout_bind_tel = 0x7f0a024a;
  
  
  public static final int layout_bot = 0x7f0a024b;
  
  
  public static final int layout_bottom = 0x7f0a024c;
  
  
  public static final int layout_bottom_category = 0x7f0a024d;
  
  
  public static final int layout_btn = 0x7f0a024e;
  
  
  public static final int layout_can_buy = 0x7f0a024f;
  
  
  public static final int layout_category = 0x7f0a0250;
  
  
  public static final int layout_category_out = 0x7f0a0251;
  
  
  public static final int layout_cb = 0x7f0a0252;
  
  
  public static final int layout_center = 0x7f0a0253;
  
  
  public static final int layout_center_img = 0x7f0a0254;
  
  
  public static final int layout_change_bg = 0x7f0a0255;
  
  
  public static final int layout_change_bg_btn = 0x7f0a0256;
  
  
  public static final int layout_change_bg_tip = 0x7f0a0257;
  
  
  public static final int layout_change_digital = 0x7f0a0258;
  
  
  public static final int layout_change_digital1 = 0x7f0a0259;
  
  
  public static final int layout_change_digital2 = 0x7f0a025a;
  
  
  public static final int layout_change_digital_btn = 0x7f0a025b;
  
  
  public static final int layout_change_digital_top = 0x7f0a025c;
  
  
  public static final int layout_change_orientation = 0x7f0a025d;
  
  
  public static final int layout_change_ratio = 0x7f0a025e;
  
  
  public static final int layout_change_tel = 0x7f0a025f;
  
  
  public static final int layout_check_create = 0x7f0a0260;
  
  
  public static final int layout_check_digital = 0x7f0a0261;
  
  
  public static final int layout_check_mine = 0x7f0a0262;
  
  
  public static final int layout_clear = 0x7f0a0263;
  
  
  public static final int layout_complete = 0x7f0a0264;
  
  
  public static final int layout_compound = 0x7f0a0265;
  
  
  public static final int layout_confirm = 0x7f0a0266;
  
  
  public static final int layout_confirm_not_buy = 0x7f0a0267;
  
  
  /**
   * The upper-case D sorts before the lower-case d (character codes 68 and 100). So
   * layout_consume_Detail takes 0x7f0a0268, and layout_consume_detail_value follows at 0x7f0a0269.
   * Id names are case-sensitive, so these are two unrelated ids.
   */
  public static final int layout_consume_Detail = 0x7f0a0268;
  
  
  public static final int layout_consume_detail_value = 0x7f0a0269;
  
  
  public static final int layout_content = 0x7f0a026a;
  
  
  public static final int layout_control = 0x7f0a026b;
  
  
  public static final int layout_controller = 0x7f0a026c;
  
  
  public static final int layout_coor = 0x7f0a026d;
  
  
  public static final int layout_count = 0x7f0a026e;
  
  
  public static final int layout_count_down = 0x7f0a026f;
  
  
  public static final int layout_course = 0x7f0a0270;
  
  
  public static final int layout_create = 0x7f0a0271;
  
  
  public static final int layout_create_bottom = 0x7f0a0272;
  
  
  public static final int layout_custom_high = 0x7f0a0273;
  
  
  public static final int layout_custom_high2 = 0x7f0a0274;
  
  
  public static final int layout_custom_high_sound = 0x7f0a0275;
  
  
  public static final int layout_custom_low = 0x7f0a0276;
  
  
  public static final int layout_custom_sound = 0x7f0a0277;
  
  
  public static final int layout_customer_case_video_step1 = 0x7f0a0278;
  
  
  public static final int layout_del_account = 0x7f0a0279;
  
  
  public static final int layout_delete = 0x7f0a027a;
  
  
  public static final int layout_detail = 0x7f0a027b;
  
  
  public static final int layout_diamond = 0x7f0a027c;
  
  
  public static final int layout_digital = 0x7f0a027d;
  
  
  public static final int layout_digital_course = 0x7f0a027e;
  
  
  public static final int layout_digital_property = 0x7f0a027f;
  
  
  public static final int layout_discount = 0x7f0a0280;
  
  
  public static final int layout_dy = 0x7f0a0281;
  
  
  public static final int layout_edit_audio_items = 0x7f0a0282;
  
  
  public static final int layout_email_agent_code = 0x7f0a0283;
  
  
  public static final int layout_empty = 0x7f0a0284;
  
  
  public static final int layout_empty_make_now = 0x7f0a0285;
  
  
  public static final int layout_end = 0x7f0a0286;
  
  
  public static final int layout_err = 0x7f0a0287;
  
  
  public static final int layout_fail = 0x7f0a0288;
  
  
  public static final int layout_filter = 0x7f0a0289;
  
  
  public static final int layout_five = 0x7f0a028a;
  
  
  public static final int layout_four = 0x7f0a028b;
  
  
  public static final int layout_frame = 0x7f0a028c;
  
  
  public static final int layout_full_screen = 0x7f0a028d;
  
  
  public static final int layout_full_screen2 = 0x7f0a028e;
  
  
  public static final int layout_full_screen_video = 0x7f0a028f;
  
  
  public static final int layout_gender = 0x7f0a0290;
  
  
  public static final int layout_get_code = 0x7f0a0291;
  
  
  public static final int layout_get_email_code = 0x7f0a0292;
  
  
  public static final int layout_get_msg_code = 0x7f0a0293;
  
  
  public static final int layout_go_to_make_change_face_video = 0x7f0a0294;
  
  
  public static final int layout_go_to_metaverse = 0x7f0a0295;
  
  
  public static final int layout_head = 0x7f0a0296;
  
  
  public static final int layout_hide_change_digital = 0x7f0a0297;
  
  
  public static final int layout_hide_change_green_bg = 0x7f0a0298;
  
  
  public static final int layout_hot_card = 0x7f0a0299;
  
  
  public static final int layout_img = 0x7f0a029a;
  
  
  public static final int layout_input = 0x7f0a029b;
  
  
  public static final int layout_input_by_audio = 0x7f0a029c;
  
  
  public static final int layout_invite_code = 0x7f0a029d;
  
  
  public static final int layout_ks = 0x7f0a029e;
  
  
  public static final int layout_label = 0x7f0a029f;
  
  
  public static final int layout_listen = 0x7f0a02a0;
  
  
  public static final int layout_login_by_email = 0x7f0a02a1;
  
  
  public static final int layout_login_by_tel = 0x7f0a02a2;
  
  
  public static final int layout_main = 0x7f0a02a3;
  
  
  public static final int layout_main_page_bottom = 0x7f0a02a4;
  
  
  public static final int layout_make_digital_check_video = 0x7f0a02a5;
  
  
  public static final int layout_make_video = 0x7f0a02a6;
  
  
  public static final int layout_make_video_and_share = 0x7f0a02a7;
  
  
  public static final int layout_making = 0x7f0a02a8;
  
  
  public static final int layout_manage_bottom = 0x7f0a02a9;
  
  
  public static final int layout_manage_card_video = 0x7f0a02aa;
  
  
  public static final int layout_manage_card_video_close = 0x7f0a02ab;
  
  
  public static final int layout_manage_card_video_open = 0x7f0a02ac;
  
  
  public static final int layout_manage_script = 0x7f0a02ad;
  
  
  public static final int layout_manage_script_close = 0x7f0a02ae;
  
  
  public static final int layout_manage_script_open = 0x7f0a02af;
  
  
  public static final int layout_model = 0x7f0a02b0;
  
  
  public static final int layout_modify = 0x7f0a02b1;
  
  
  public static final int layout_more = 0x7f0a02b2;
  
  
  public static final int layout_more_data = 0x7f0a02b3;
  
  
  public static final int layout_move_into_dir = 0x7f0a02b4;
  
  
  public static final int layout_my_wallet = 0x7f0a02b5;
  
  
  public static final int layout_name = 0x7f0a02b6;
  
  
  public static final int layout_name_and_btn_hor = 0x7f0a02b7;
  
  
  public static final int layout_name_and_price_bottom = 0x7f0a02b8;
  
  
  public static final int layout_name_and_time = 0x7f0a02b9;
  
  
  public static final int layout_net_err = 0x7f0a02ba;
  
  
  public static final int layout_new_user_activity = 0x7f0a02bb;
  
  
  public static final int layout_new_user_activity_root = 0x7f0a02bc;
  
  
  public static final int layout_no_exchange_code = 0x7f0a02bd;
  
  
  public static final int layout_no_network = 0x7f0a02be;
  
  
  public static final int layout_not_bind = 0x7f0a02bf;
  
  
  public static final int layout_not_start = 0x7f0a02c0;
  
  
  public static final int layout_not_start_back = 0x7f0a02c1;
  
  
  public static final int layout_one = 0x7f0a02c2;
  
  
  public static final int layout_opt = 0x7f0a02c3;
  
  
  public static final int layout_original = 0x7f0a02c4;
  
  
  public static final int layout_out = 0x7f0a02c5;
  
  
  public static final int layout_partner_status = 0x7f0a02c6;
  
  
  public static final int layout_permission = 0x7f0a02c7;
  
  
  public static final int layout_pkg_name_compound = 0x7f0a02c8;
  
  
  public static final int layout_platform = 0x7f0a02c9;
  
  
  public static final int layout_preview = 0x7f0a02ca;
  
  
  public static final int layout_price = 0x7f0a02cb;
  
  
  public static final int layout_price2 = 0x7f0a02cc;
  
  
  public static final int layout_progress_beauty = 0x7f0a02cd;
  
  
  public static final int layout_progress_has_value = 0x7f0a02ce;
  
  
  public static final int layout_proxy_result_fail = 0x7f0a02cf;
  
  
  public static final int layout_proxy_result_ing = 0x7f0a02d0;
  
  
  public static final int layout_proxy_status = 0x7f0a02d1;
  
  
  public static final int layout_proxy_success = 0x7f0a02d2;
  
  
  public static final int layout_ratio = 0x7f0a02d3;
  
  
  public static final int layout_record = 0x7f0a02d4;
  
  
  public static final int layout_record_video = 0x7f0a02d5;
  
  
  public static final int layout_recording = 0x7f0a02d6;
  
  
  public static final int layout_recording_back = 0x7f0a02d7;
  
  
  public static final int layout_recording_complete = 0x7f0a02d8;
  
  
  public static final int layout_refresh = 0x7f0a02d9;
  
  
  public static final int layout_reset_beauty_and_filter = 0x7f0a02da;
  
  
  public static final int layout_rest_time = 0x7f0a02db;
  
  
  public static final int layout_retry = 0x7f0a02dc;
  
  
  public static final int layout_right_btn = 0x7f0a02dd;
  
  
  public static final int layout_root = 0x7f0a02de;
  
  
  public static final int layout_root_out = 0x7f0a02df;
  
  
  public static final int layout_save = 0x7f0a02e0;
  
  
  public static final int layout_save_and_make = 0x7f0a02e1;
  
  
  public static final int layout_save_draft = 0x7f0a02e2;
  
  
  public static final int layout_script_txt = 0x7f0a02e3;
  
  
  public static final int layout_search = 0x7f0a02e4;
  
  
  public static final int layout_select = 0x7f0a02e5;
  
  
  public static final int layout_set_beauty_and_filter = 0x7f0a02e6;
  
  
  public static final int layout_share = 0x7f0a02e7;
  
  
  public static final int layout_show = 0x7f0a02e8;
  
  
  public static final int layout_show_control = 0x7f0a02e9;
  
  
  public static final int layout_simple_detail = 0x7f0a02ea;
  
  
  public static final int layout_six = 0x7f0a02eb;
  
  
  public static final int layout_sold = 0x7f0a02ec;
  
  
  public static final int layout_speak_well = 0x7f0a02ed;
  
  
  public static final int layout_start_and_invite = 0x7f0a02ee;
  
  
  public static final int layout_start_record = 0x7f0a02ef;
  
  
  public static final int layout_state = 0x7f0a02f0;
  
  
  public static final int layout_stop = 0x7f0a02f1;
  
  
  public static final int layout_submit = 0x7f0a02f2;
  
  
  public static final int layout_success = 0x7f0a02f3;
  
  
  public static final int layout_success_state = 0x7f0a02f4;
  
  
  public static final int layout_support_change_bg = 0x7f0a02f5;
  
  
  public static final int layout_system_upgrade_tip = 0x7f0a02f6;
  
  
  public static final int layout_tab = 0x7f0a02f7;
  
  
  public static final int layout_table = 0x7f0a02f8;
  
  
  public static final int layout_tel_and_code = 0x7f0a02f9;
  
  
  public static final int layout_text = 0x7f0a02fa;
  
  
  public static final int layout_text_script = 0x7f0a02fb;
  
  
  public static final int layout_text_script_content = 0x7f0a02fc;
  
  
  public static final int layout_three = 0x7f0a02fd;
  
  
  public static final int layout_time = 0x7f0a02fe;
  
  
  public static final int layout_time_bg = 0x7f0a02ff;
  
  
  public static final int layout_tip = 0x7f0a0300;
  
  
  public static final int layout_tip_out = 0x7f0a0301;
  
  
  public static final int layout_tip_record = 0x7f0a0302;
  
  
  public static final int layout_tips = 0x7f0a0303;
  
  
  public static final int layout_title = 0x7f0a0304;
  
  
  public static final int layout_title_bar = 0x7f0a0305;
  
  
  public static final int layout_title_bg = 0x7f0a0306;
  
  
  public static final int layout_title_center = 0x7f0a0307;
  
  
  public static final int layout_title_end = 0x7f0a0308;
  
  
  public static final int layout_title_root = 0x7f0a0309;
  
  
  public static final int layout_title_start = 0x7f0a030a;
  
  
  public static final int layout_toggle = 0x7f0a030b;
  
  
  public static final int layout_top = 0x7f0a030c;
  
  
  public static final int layout_train_video = 0x7f0a030d;
  
  
  public static final int layout_try_listen = 0x7f0a030e;
  
  
  public static final int layout_tts_change_tts = 0x7f0a030f;
  
  
  public static final int layout_two = 0x7f0a0310;
  
  
  public static final int layout_type = 0x7f0a0311;
  
  
  public static final int layout_upload_file = 0x7f0a0312;
  
  
  public static final int layout_use_invite_code = 0x7f0a0313;
  
  
  public static final int layout_username_and_level = 0x7f0a0314;
  
  
  public static final int layout_version = 0x7f0a0315;
  
  
  public static final int layout_video = 0x7f0a0316;
  
  
  public static final int layout_vip_level = 0x7f0a0317;
  
  
  public static final int layout_voice = 0x7f0a0318;
  
  
  public static final int layout_web_view = 0x7f0a0319;
  
  
  public static final int layoutb = 0x7f0a031a;
  
  
  public static final int left = 0x7f0a031b;
  
  
  public static final int leftToRight = 0x7f0a031c;
  
  
  public static final int line = 0x7f0a031d;
  
  
  public static final int line1 = 0x7f0a031e;
  
  
  public static final int line3 = 0x7f0a031f;
  
  
  public static final int line_agent_code = 0x7f0a0320;
  
  
  public static final int line_below_top = 0x7f0a0321;
  
  
  public static final int line_invite_code = 0x7f0a0322;
  
  
  public static final int line_left = 0x7f0a0323;
  
  
  public static final int line_right = 0x7f0a0324;
  
  
  public static final int line_title = 0x7f0a0325;
  
  
  public static final int linear = 0x7f0a0326;
  
  
  public static final int listMode = 0x7f0a0327;
  
  
  public static final int list_item = 0x7f0a0328;
  
  
  public static final int ll_all_select = 0x7f0a0329;
  
  
  public static final int ll_bottom = 0x7f0a032a;
  
  
  public static final int ll_btn = 0x7f0a032b;
  
  
  public static final int ll_business_upload = 0x7f0a032c;
  
  
  public static final int ll_buttom = 0x7f0a032d;
  
  
  public static final int ll_content = 0x7f0a032e;
  
  
  public static final int ll_control = 0x7f0a032f;
  
  
  public static final int ll_copy = 0x7f0a0330;
  
  
  public static final int ll_custom_sound_require = 0x7f0a0331;
  
  
  public static final int ll_custom_sound_words = 0x7f0a0332;
  
  
  public static final int ll_delete = 0x7f0a0333;
  
  
  public static final int ll_et_content = 0x7f0a0334;
  
  
  public static final int ll_exception = 0x7f0a0335;
  
  
  public static final int ll_link_qrcode = 0x7f0a0336;
  
  
  public static final int ll_link_share = 0x7f0a0337;
  
  
  public static final int ll_player_view = 0x7f0a0338;
  
  
  public static final int ll_price = 0x7f0a0339;
  
  
  public static final int ll_search = 0x7f0a033a;
  
  
  public static final int ll_seekbar = 0x7f0a033b;
  
  
  public static final int ll_select_is_support_green = 0x7f0a033c;
  
  
  public static final int ll_select_model = 0x7f0a033d;
  
  
  public static final int ll_select_orientation = 0x7f0a033e;
  
  
  public static final int ll_select_type = 0x7f0a033f;
  
  
  public static final int ll_select_type_ori = 0x7f0a0340;
  
  
  public static final int ll_sound = 0x7f0a0341;
  
  
  public static final int ll_time = 0x7f0a0342;
  
  
  public static final int ll_top = 0x7f0a0343;
  
  
  public static final int ll_top_content = 0x7f0a0344;
  
  
  public static final int ll_top_value = 0x7f0a0345;
  
  
  public static final int ll_touch = 0x7f0a0346;
  
  
  public static final int ll_upload_pic = 0x7f0a0347;
  
  
  public static final int ll_upload_view = 0x7f0a0348;
  
  
  public static final int ll_video_detail = 0x7f0a0349;
  
  
  public static final int ll_wx_share = 0x7f0a034a;
  
  
  public static final int loPageTurningPoint = 0x7f0a034b;
  
  
  public static final int loading = 0x7f0a034c;
  
  
  public static final int loading2 = 0x7f0a034d;
  
  
  public static final int loading_try_listen = 0x7f0a034e;
  
  
  /**
   * main_content holds 0x7f0a0350 while main_toolbar, listed after it, holds 0x7f0a034f. So
   * listing order and value order part ways here, and code must not treat these ids as sorted or
   * as a contiguous range to scan.
   */
  public static final int main_content = 0x7f0a0350;
  
  
  public static final int main_toolbar = 0x7f0a034f;
  
  
  public static final int masked = 0x7f0a0351;
  
  
  public static final int material_clock_display = 0x7f0a0352;
  
  
  public static final int material_clock_face = 0x7f0a0353;
  
  
  public static final int material_clock_hand = 0x7f0a0354;
  
  
  public static final int material_clock_period_am_button = 0x7f0a0355;
  
  
  public static final int material_clock_period_pm_button = 0x7f0a0356;
  
  
  public static final int material_clock_period_toggle = 0x7f0a0357;
  
  
  public static final int material_hour_text_input = 0x7f0a0358;
  
  
  public static final int material_hour_tv = 0x7f0a0359;
  
  
  public static final int material_label = 0x7f0a035a;
  
  
  public static final int material_minute_text_input = 0x7f0a035b;
  
  
  public static final int material_minute_tv = 0x7f0a035c;
  
  
  public static final int material_textinput_timepicker = 0x7f0a035d;
  
  
  public static final int material_timepicker_cancel_button = 0x7f0a035e;
  
  
  public static final int material_timepicker_container = 0x7f0a035f;
  
  
  public static final int material_timepicker_edit_text = 0x7f0a0360;
  
  
  public static final int material_timepicker_mode_button = 0x7f0a0361;
  
  
  public static final int material_timepicker_ok_button = 0x7f0a0362;
  
  
  public static final int material_timepicker_view = 0x7f0a0363;
  
  
  public static final int material_value_index = 0x7f0a0364;
  
  
  public static final int media_actions = 0x7f0a0365;
  
  
  public static final int media_controller_compat_view_tag = 0x7f0a0366;
  
  
  public static final int message = 0x7f0a0367;
  
  
  public static final int middle = 0x7f0a0368;
  
  
  public static final int mini = 0x7f0a0369;
  
  
  public static final int monospace = 0x7f0a036a;
  
  
  public static final int month_grid = 0x7f0a036b;
  
  
  public static final int month_navigation_bar = 0x7f0a036c;
  
  
  public static final int month_navigation_fragment_toggle = 0x7f0a036d;
  
  
  public static final int month_navigation_next = 0x7f0a036e;
  
  
  public static final int month_navigation_previous = 0x7f0a036f;
  
  
  public static final int month_title = 0x7f0a0370;
  
  
  public static final int motion_base = 0x7f0a0371;
  
  
  public static final int mtrl_anchor_parent = 0x7f0a0372;
  
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0373;
  
  
  public static final int mtrl_calendar_days_of_week = 0x7f0a0374;
  
  
  public static final int mtrl_calendar_frame = 0x7f0a0375;
  
  
  public static final int mtrl_calendar_main_pane = 0x7f0a0376;
  
  
  public static final int mtrl_calendar_months = 0x7f0a0377;
  
  
  public static final int mtrl_calendar_selection_frame = 0x7f0a0378;
  
  
  public static final int mtrl_calendar_text_input_frame = 0x7f0a0379;
  
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f0a037a;
  
  
  public static final int mtrl_card_checked_layer_id = 0x7f0a037b;
  
  
  public static final int mtrl_child_content_container = 0x7f0a037c;
  
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f0a037d;
  
  
  public static final int mtrl_motion_snapshot_view = 0x7f0a037e;
  
  
  public static final int mtrl_picker_fullscreen = 0x7f0a037f;
  
  
  public static final int mtrl_picker_header = 0x7f0a0380;
  
  
  public static final int mtrl_picker_header_selection_text = 0x7f0a0381;
  
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0382;
  
  
  public static final int mtrl_picker_header_toggle = 0x7f0a0383;
  
  
  public static final int mtrl_picker_text_input_date = 0x7f0a0384;
  
  
  public static final int mtrl_picker_text_input_range_end = 0x7f0a0385;
  
  
  public static final int mtrl_picker_text_input_range_start = 0x7f0a0386;
  
  
  public static final int mtrl_picker_title_text = 0x7f0a0387;
  
  
  public static final int mtrl_view_tag_bottom_padding = 0x7f0a0388;
  
  
  public static final int multiply = 0x7f0a0389;
  
  
  public static final int navigation_bar_item_icon_view = 0x7f0a038a;
  
  
  public static final int navigation_bar_item_labels_group = 0x7f0a038b;
  
  
  public static final int navigation_bar_item_large_label_view = 0x7f0a038c;
  
  
  public static final int navigation_bar_item_small_label_view = 0x7f0a038d;
  
  
  public static final int navigation_header_container = 0x7f0a038e;
  
  
  public static final int never = 0x7f0a038f;
  
  
  public static final int new_user_shadow_view = 0x7f0a0390;
  
  
  public static final int noScroll = 0x7f0a0391;
  
  
  public static final int none = 0x7f0a0392;
  
  
  public static final int normal = 0x7f0a0393;
  
  
  public static final int notification_background = 0x7f0a0394;
  
  
  public static final int notification_bar_image = 0x7f0a0395;
  
  
  public static final int notification_large_icon1 = 0x7f0a0396;
  
  
  public static final int notification_large_icon2 = 0x7f0a0397;
  
  
  public static final int notification_main_column = 0x7f0a0398;
  
  
  public static final int notification_main_column_container = 0x7f0a0399;
  
  
  public static final int notification_text = 0x7f0a039a;
  
  
  public static final int notification_title = 0x7f0a039b;
  
  
  public static final int number_picker_date = 0x7f0a039c;
  
  
  public static final int number_picker_hour = 0x7f0a039d;
  
  
  public static final int number_picker_minute = 0x7f0a039e;
  
  
  public static final int number_picker_month = 0x7f0a039f;
  
  
  public static final int off = 0x7f0a03a0;
  
  
  public static final int on = 0x7f0a03a1;
  
  
  public static final int one = 0x7f0a03a2;
  
  
  public static final int open_header_view = 0x7f0a03a3;
  
  
  public static final int open_loading_group = 0x7f0a03a4;
  
  
  public static final int open_rl_container = 0x7f0a03a5;
  
  
  public static final int outline = 0x7f0a03a6;
  
  
  public static final int outward = 0x7f0a03a7;
  
  
  public static final int oval = 0x7f0a03a8;
  
  
  public static final int packed = 0x7f0a03a9;
  
  
  public static final int parallax = 0x7f0a03aa;
  
  
  public static final int parent = 0x7f0a03ab;
  
  
  public static final int parentPanel = 0x7f0a03ac;
  
  
  public static final int parentRelative = 0x7f0a03ad;
  
  
  public static final int parent_matrix = 0x7f0a03ae;
  
  
  public static final int password_toggle = 0x7f0a03af;
  
  
  public static final int path = 0x7f0a03b0;
  
  
  public static final int pathRelative = 0x7f0a03b1;
  
  
  public static final int peekHeight = 0x7f0a03b2;
  
  
  public static final int percent = 0x7f0a03b3;
  
  
  public static final int performance = 0x7f0a03b4;
  
  
  public static final int pin = 0x7f0a03b5;
  
  
  public static final int playerview = 0x7f0a03b6;
  
  
  public static final int point = 0x7f0a03b7;
  
  
  public static final int position = 0x7f0a03b8;
  
  
  public static final int postLayout = 0x7f0a03b9;
  
  
  public static final int progress = 0x7f0a03ba;
  
  
  /**
   * progressBar, progress_bar and the other progress entries are distinct ids. A view found under
   * one name is not reachable through another, even when the names read alike.
   */
  public static final int progressBar = 0x7f0a03bb;
  
  
  public static final int progress_bar = 0x7f0a03bc;
  
  
  public static final int progress_bar_no_value = 0x7f0a03bd;
  
  
  public static final int progress_beauty = 0x7f0a03be;
  
  
  public static final int progress_circular = 0x7f0a03bf;
  
  
  public static final int progress_horizontal = 0x7f0a03c0;
  
  
  public static final int property_category = 0x7f0a03c1;
  
  
  public static final int radio = 0x7f0a03c2;
  
  
  public static final int radio_group = 0x7f0a03c3;
  
  
  public static final int ratio = 0x7f0a03c4;
  
  
  public static final int rb_beauty = 0x7f0a03c5;
  
  
  public static final int rb_buy = 0x7f0a03c6;
  
  
  public static final int rb_capture_video = 0x7f0a03c7;
  
  
  public static final int rb_card_list_hor = 0x7f0a03c8;
  
  
  public static final int rb_card_list_ver = 0x7f0a03c9;
  
  
  public static final int rb_diamond = 0x7f0a03ca;
  
  
  public static final int rb_digital_video = 0x7f0a03cb;
  
  
  public static final int rb_example = 0x7f0a03cc;
  
  
  public static final int rb_exchange = 0x7f0a03cd;
  
  
  public static final int rb_exclusive = 0x7f0a03ce;
  
  
  public static final int rb_filter = 0x7f0a03cf;
  
  
  public static final int rb_from_mine = 0x7f0a03d0;
  
  
  public static final int rb_from_store = 0x7f0a03d1;
  
  
  public static final int rb_gender_female = 0x7f0a03d2;
  
  
  public static final int rb_gender_male = 0x7f0a03d3;
  
  
  public static final int rb_general = 0x7f0a03d4;
  
  
  public static final int rb_notice = 0x7f0a03d5;
  
  
  public static final int rb_time = 0x7f0a03d6;
  
  
  public static final int rb_title = 0x7f0a03d7;
  
  
  public static final int rb_user_example = 0x7f0a03d8;
  
  
  public static final int rb_wallet = 0x7f0a03d9;
  
  
  public static final int record_audio_pkg = 0x7f0a03da;
  
  
  public static final int rectangle = 0x7f0a03db;
  
  
  public static final int rectangles = 0x7f0a03dc;
  
  
  /**
   * recycler_view and recyclerview are separate ids (0x7f0a03dd and 0x7f0a03de). Each layout
   * answers only to the name it declares.
   */
  public static final int recycler_view = 0x7f0a03dd;
  
  
  public static final int recyclerview = 0x7f0a03de;
  
  
  public static final int refreshLayout = 0x7f0a03df;
  
  
  public static final int reverseSawtooth = 0x7f0a03e0;
  
  
  public static final int rg_beauty_and_filter = 0x7f0a03e1;
  
  
  public static final int rg_card_list_type = 0x7f0a03e2;
  
  
  public static final int rg_from = 0x7f0a03e3;
  
  
  public static final int rg_gender = 0x7f0a03e4;
  
  
  public static final int rg_time = 0x7f0a03e5;
  
  
  public static final int rg_video = 0x7f0a03e6;
  
  
  public static final int right = 0x7f0a03e7;
  
  
  public static final int rightToLeft = 0x7f0a03e8;
  
  
  public static final int right_icon = 0x7f0a03e9;
  
  
  public static final int right_side = 0x7f0a03ea;
  
  
  public static final int rl_bg = 0x7f0a03eb;
  
  
  public static final int rl_category = 0x7f0a03ec;
  
  
  public static final int rl_content = 0x7f0a03ed;
  
  
  public static final int rl_content_more = 0x7f0a03ee;
  
  
  public static final int rl_copy = 0x7f0a03ef;
  
  
  public static final int rl_diamond = 0x7f0a03f0;
  
  
  public static final int rl_green_bg_type = 0x7f0a03f1;
  
  
  public static final int rl_head = 0x7f0a03f2;
  
  
  public static final int rl_lock = 0x7f0a03f3;
  
  
  public static final int rl_meal = 0x7f0a03f4;
  
  
  public static final int rl_parent = 0x7f0a03f5;
  
  
  public static final int rl_place = 0x7f0a03f6;
  
  
  public static final int rl_play = 0x7f0a03f7;
  
  
  public static final int rl_player = 0x7f0a03f8;
  
  
  public static final int rl_price = 0x7f0a03f9;
  
  
  public static final int rl_select = 0x7f0a03fa;
  
  
  public static final int rl_time = 0x7f0a03fb;
  
  
  public static final int rl_title = 0x7f0a03fc;
  
  
  public static final int rl_type_list = 0x7f0a03fd;
  
  
  public static final int rl_video = 0x7f0a03fe;
  
  
  public static final int rl_wish = 0x7f0a03ff;
  
  
  public static final int root = 0x7f0a0400;
  
  
  public static final int root_view = 0x7f0a0401;
  
  
  public static final int round = 0x7f0a0402;
  
  
  public static final int rounded = 0x7f0a0403;
  
  
  public static final int rounded_rectangle = 0x7f0a0404;
  
  
  /**
   * row_index_key is listed among the plain ids, but as an int constant it can equally be passed
   * as a tag key. The same holds for vb_card_pos_tag_key further down.
   */
  public static final int row_index_key = 0x7f0a0405;
  
  
  public static final int rv = 0x7f0a0406;
  
  
  public static final int rv_album = 0x7f0a0407;
  
  
  public static final int rv_alphabet = 0x7f0a0408;
  
  
  public static final int rv_audio = 0x7f0a0409;
  
  
  public static final int rv_audio_pkg = 0x7f0a040a;
  
  
  public static final int rv_beauty = 0x7f0a040b;
  
  
  public static final int rv_bg_from_mine = 0x7f0a040c;
  
  
  public static final int rv_bg_from_store = 0x7f0a040d;
  
  
  public static final int rv_bottom_category = 0x7f0a040e;
  
  
  public static final int rv_card = 0x7f0a040f;
  
  
  public static final int rv_cards = 0x7f0a0410;
  
  
  public static final int rv_category = 0x7f0a0411;
  
  
  public static final int rv_change_scene = 0x7f0a0412;
  
  
  public static final int rv_chapter = 0x7f0a0413;
  
  
  public static final int rv_content = 0x7f0a0414;
  
  
  public static final int rv_country_code = 0x7f0a0415;
  
  
  public static final int rv_detail = 0x7f0a0416;
  
  
  public static final int rv_dub_content = 0x7f0a0417;
  
  
  public static final int rv_edit_audio_items = 0x7f0a0418;
  
  
  public static final int rv_exchange = 0x7f0a0419;
  
  
  public static final int rv_filters = 0x7f0a041a;
  
  
  public static final int rv_img = 0x7f0a041b;
  
  
  public static final int rv_label = 0x7f0a041c;
  
  
  public static final int rv_more_create = 0x7f0a041d;
  
  
  public static final int rv_msg = 0x7f0a041e;
  
  
  public static final int rv_normal_function = 0x7f0a041f;
  
  
  public static final int rv_order = 0x7f0a0420;
  
  
  public static final int rv_other_function = 0x7f0a0421;
  
  
  public static final int rv_pic = 0x7f0a0422;
  
  
  public static final int rv_pic_and_video = 0x7f0a0423;
  
  
  public static final int rv_point = 0x7f0a0424;
  
  
  public static final int rv_proxy = 0x7f0a0425;
  
  
  public static final int rv_recharge = 0x7f0a0426;
  
  
  public static final int rv_script = 0x7f0a0427;
  
  
  public static final int rv_setting = 0x7f0a0428;
  
  
  public static final int rv_support_app = 0x7f0a0429;
  
  
  public static final int rv_tab = 0x7f0a042a;
  
  
  public static final int rv_text = 0x7f0a042b;
  
  
  public static final int rv_theme = 0x7f0a042c;
  
  
  public static final int rv_type = 0x7f0a042d;
  
  
  public static final int rv_use_record = 0x7f0a042e;
  
  
  public static final int rv_video = 0x7f0a042f;
  
  
  public static final int sans = 0x7f0a0430;
  
  
  public static final int save_non_transition_alpha = 0x7f0a0431;
  
  
  public static final int save_overlay_view = 0x7f0a0432;
  
  
  public static final int sawtooth = 0x7f0a0433;
  
  
  public static final int scale = 0x7f0a0434;
  
  
  public static final int screen = 0x7f0a0435;
  
  
  public static final int script_item = 0x7f0a0436;
  
  
  public static final int script_txt_edit = 0x7f0a0437;
  
  
  public static final int script_txt_hide = 0x7f0a0438;
  
  
  public static final int script_txt_move = 0x7f0a0439;
  
  
  public static final int script_txt_rotate = 0x7f0a043a;
  
  
  public static final int script_txt_scale = 0x7f0a043b;
  
  
  public static final int script_txt_setting = 0x7f0a043c;
  
  
  public static final int script_txt_show = 0x7f0a043d;
  
  
  public static final int scroll = 0x7f0a043e;
  
  
  public static final int scrollIndicatorDown = 0x7f0a043f;
  
  
  public static final int scrollIndicatorUp = 0x7f0a0440;
  
  
  public static final int scrollView = 0x7f0a0441;
  
  
  public static final int scroll_content = 0x7f0a0442;
  
  
  public static final int scrollable = 0x7f0a0443;
  
  
  public static final int search_badge = 0x7f0a0444;
  
  
  public static final int search_bar = 0x7f0a0445;
  
  
  public static final int search_button = 0x7f0a0446;
  
  
  public static final int search_close_btn = 0x7f0a0447;
  
  
  public static final int search_edit_frame = 0x7f0a0448;
  
  
  public static final int search_go_btn = 0x7f0a0449;
  
  
  public static final int search_mag_icon = 0x7f0a044a;
  
  
  public static final int search_plate = 0x7f0a044b;
  
  
  public static final int search_src_text = 0x7f0a044c;
  
  
  public static final int search_voice_btn = 0x7f0a044d;
  
  
  public static final int seek_bar = 0x7f0a044e;
  
  
  public static final int seek_bar2 = 0x7f0a044f;
  
  
  public static final int seek_bar_audio_script = 0x7f0a0450;
  
  
  public static final int select_dialog_listview = 0x7f0a0451;
  
  
  public static final int selected = 0x7f0a0452;
  
  
  public static final int selection_type = 0x7f0a0453;
  
  
  public static final int serif = 0x7f0a0454;
  
  
  public static final int shortcut = 0x7f0a0455;
  
  
  public static final int showCustom = 0x7f0a0456;
  
  
  public static final int showHome = 0x7f0a0457;
  
  
  public static final int showTitle = 0x7f0a0458;
  
  
  public static final int si_btn_save = 0x7f0a0459;
  
  
  public static final int si_check_ai = 0x7f0a045a;
  
  
  public static final int si_check_spell = 0x7f0a045b;
  
  
  public static final int si_check_tips = 0x7f0a045c;
  
  
  public static final int si_content_clear = 0x7f0a045d;
  
  
  public static final int si_content_voiceinput = 0x7f0a045e;
  
  
  public static final int si_edit_tip0 = 0x7f0a045f;
  
  
  public static final int si_edit_tip1 = 0x7f0a0460;
  
  
  public static final int si_title_clear = 0x7f0a0461;
  
  
  public static final int si_tv_count = 0x7f0a0462;
  
  
  public static final int sin = 0x7f0a0463;
  
  
  public static final int single = 0x7f0a0464;
  
  
  public static final int singleLoop = 0x7f0a0465;
  
  
  public static final int skipCollapsed = 0x7f0a0466;
  
  
  public static final int sl_content = 0x7f0a0467;
  
  
  public static final int sl_script = 0x7f0a0468;
  
  
  public static final int slide = 0x7f0a0469;
  
  
  public static final int slideshow = 0x7f0a046a;
  
  
  public static final int snackbar_action = 0x7f0a046b;
  
  
  public static final int snackbar_text = 0x7f0a046c;
  
  
  public static final int snap = 0x7f0a046d;
  
  
  public static final int snapMargins = 0x7f0a046e;
  
  
  public static final int spacer = 0x7f0a046f;
  
  
  public static final int special_effects_controller_view_tag = 0x7f0a0470;
  
  
  public static final int spherical_gl_surface_view = 0x7f0a0471;
  
  
  public static final int spline = 0x7f0a0472;
  
  
  public static final int split_action_bar = 0x7f0a0473;
  
  
  public static final int spread = 0x7f0a0474;
  
  
  public static final int spread_inside = 0x7f0a0475;
  
  
  public static final int square = 0x7f0a0476;
  
  
  public static final int src_atop = 0x7f0a0477;
  
  
  public static final int src_in = 0x7f0a0478;
  
  
  public static final int src_over = 0x7f0a0479;
  
  
  public static final int srl = 0x7f0a047a;
  
  
  public static final int srl_audio_pkg = 0x7f0a047b;
  
  
  public static final int srl_bg_from_mine = 0x7f0a047c;
  
  
  public static final int srl_bg_from_store = 0x7f0a047d;
  
  
  public static final int srl_card = 0x7f0a047e;
  
  
  public static final int srl_cards = 0x7f0a047f;
  
  
  public static final int srl_content = 0x7f0a0480;
  
  
  public static final int srl_digital_model = 0x7f0a0481;
  
  
  public static final int srl_digital_store = 0x7f0a0482;
  
  
  public static final int srl_exchange = 0x7f0a0483;
  
  
  public static final int srl_msg = 0x7f0a0484;
  
  
  public static final int srl_order = 0x7f0a0485;
  
  
  public static final int srl_root = 0x7f0a0486;
  
  
  public static final int srl_script = 0x7f0a0487;
  
  
  public static final int srl_use_record = 0x7f0a0488;
  
  
  public static final int srl_video = 0x7f0a0489;
  
  
  public static final int standard = 0x7f0a048a;
  
  
  public static final int start = 0x7f0a048b;
  
  
  public static final int startHorizontal = 0x7f0a048c;
  
  
  public static final int startToEnd = 0x7f0a048d;
  
  
  public static final int startVertical = 0x7f0a048e;
  
  
  public static final int staticLayout = 0x7f0a048f;
  
  
  public static final int staticPostLayout = 0x7f0a0490;
  
  
  public static final int status_bar_latest_event_content = 0x7f0a0491;
  
  
  public static final int statusbarutil_fake_status_bar_view = 0x7f0a0492;
  
  
  public static final int statusbarutil_translucent_view = 0x7f0a0493;
  
  
  public static final int stop = 0x7f0a0494;
  
  
  public static final int stretch = 0x7f0a0495;
  
  
  public static final int submenuarrow = 0x7f0a0496;
  
  
  public static final int submit_area = 0x7f0a0497;
  
  
  public static final int surface_view = 0x7f0a0498;
  
  
  public static final int sv_content = 0x7f0a0499;
  
  
  public static final int switch_message = 0x7f0a049a;
  
  
  public static final int tabMode = 0x7f0a049b;
  
  
  /**
   * The tag_ entries and others like them serve as keys for View.setTag(int, Object). That method
   * rejects keys whose top byte is below 2, and every key here starts with 0x7f, so it accepts
   * them.
   */
  public static final int tag_accessibility_actions = 0x7f0a049c;
  
  
  public static final int tag_accessibility_clickable_spans = 0x7f0a049d;
  
  
  public static final int tag_accessibility_heading = 0x7f0a049e;
  
  
  public static final int tag_accessibility_pane_title = 0x7f0a049f;
  
  
  public static final int tag_on_apply_window_listener = 0x7f0a04a0;
  
  
  public static final int tag_on_receive_content_listener = 0x7f0a04a1;
  
  
  public static final int tag_on_receive_content_mime_types = 0x7f0a04a2;
  
  
  public static final int tag_screen_reader_focusable = 0x7f0a04a3;
  
  
  public static final int tag_state_description = 0x7f0a04a4;
  
  
  public static final int tag_transition_group = 0x7f0a04a5;
  
  
  public static final int tag_unhandled_key_event_manager = 0x7f0a04a6;
  
  
  public static final int tag_unhandled_key_listeners = 0x7f0a04a7;
  
  
  public static final int tag_window_insets_animation_callback = 0x7f0a04a8;
  
  
  public static final int tbs = 0x7f0a04a9;
  
  
  public static final int test_checkbox_android_button_tint = 0x7f0a04aa;
  
  
  public static final int test_checkbox_app_button_tint = 0x7f0a04ab;
  
  
  public static final int test_radiobutton_android_button_tint = 0x7f0a04ac;
  
  
  public static final int test_radiobutton_app_button_tint = 0x7f0a04ad;
  
  
  public static final int text = 0x7f0a04ae;
  
  
  public static final int text2 = 0x7f0a04af;
  
  
  public static final int textEnd = 0x7f0a04b0;
  
  
  public static final int textSpacerNoButtons = 0x7f0a04b1;
  
  
  public static final int textSpacerNoTitle = 0x7f0a04b2;
  
  
  public static final int textStart = 0x7f0a04b3;
  
  
  public static final int textTop = 0x7f0a04b4;
  
  
  public static final int textView = 0x7f0a04b5;
  
  
  public static final int text_input_end_icon = 0x7f0a04b6;
  
  
  public static final int text_input_error_icon = 0x7f0a04b7;
  
  
  public static final int text_input_start_icon = 0x7f0a04b8;
  
  
  public static final int text_show = 0x7f0a04b9;
  
  
  public static final int text_view_date = 0x7f0a04ba;
  
  
  public static final int text_view_hour = 0x7f0a04bb;
  
  
  public static final int text_view_month = 0x7f0a04bc;
  
  
  public static final int textinput_counter = 0x7f0a04bd;
  
  
  public static final int textinput_error = 0x7f0a04be;
  
  
  public static final int textinput_helper_text = 0x7f0a04bf;
  
  
  public static final int textinput_placeholder = 0x7f0a04c0;
  
  
  public static final int textinput_prefix_text = 0x7f0a04c1;
  
  
  public static final int textinput_suffix_text = 0x7f0a04c2;
  
  
  public static final int texture_view = 0x7f0a04c3;
  
  
  public static final int time = 0x7f0a04c4;
  
  
  public static final int title = 0x7f0a04c5;
  
  
  public static final int titleDividerNoCustom = 0x7f0a04c6;
  
  
  public static final int title_template = 0x7f0a04c7;
  
  
  public static final int toggle = 0x7f0a04c8;
  
  
  public static final int tool_bar = 0x7f0a04c9;
  
  
  public static final int top = 0x7f0a04ca;
  
  
  public static final int topPanel = 0x7f0a04cb;
  
  
  public static final int touch_outside = 0x7f0a04cc;
  
  
  public static final int transitionToEnd = 0x7f0a04cd;
  
  
  public static final int transitionToStart = 0x7f0a04ce;
  
  
  public static final int transition_current_scene = 0x7f0a04cf;
  
  
  public static final int transition_layout_save = 0x7f0a04d0;
  
  
  public static final int transition_position = 0x7f0a04d1;
  
  
  public static final int transition_scene_layoutid_cache = 0x7f0a04d2;
  
  
  public static final int transition_transform = 0x7f0a04d3;
  
  
  public static final int triangle = 0x7f0a04d4;
  
  
  public static final int ttv_video = 0x7f0a04d5;
  
  
  public static final int tv_add_tips = 0x7f0a04d6;
  
  
  public static final int tv_admin = 0x7f0a04d7;
  
  
  public static final int tv_agent_code = 0x7f0a04d8;
  
  
  public static final int tv_agent_confirm = 0x7f0a04d9;
  
  
  public static final int tv_agent_invite_detail = 0x7f0a04da;
  
  
  public static final int tv_agent_invite_list = 0x7f0a04db;
  
  
  public static final int tv_agent_name = 0x7f0a04dc;
  
  
  public static final int tv_ai_guide_step1_content = 0x7f0a04dd;
  
  
  public static final int tv_ai_guide_step1_continue = 0x7f0a04de;
  
  
  public static final int tv_ai_guide_step1_jump = 0x7f0a04df;
  
  
  public static final int tv_ai_guide_step2_content = 0x7f0a04e0;
  
  
  public static final int tv_ai_guide_step2_continue = 0x7f0a04e1;
  
  
  public static final int tv_ai_guide_step2_jump = 0x7f0a04e2;
  
  
  public static final int tv_ai_guide_step3_content = 0x7f0a04e3;
  
  
  public static final int tv_ai_guide_step3_continue = 0x7f0a04e4;
  
  
  public static final int tv_ai_guide_step3_jump = 0x7f0a04e5;
  
  
  public static final int tv_ai_make_digital_video_step4_content = 0x7f0a04e6;
  
  
  public static final int tv_alphabet = 0x7f0a04e7;
  
  
  public static final int tv_analysis_result = 0x7f0a04e8;
  
  
  public static final int tv_apply_scene = 0x7f0a04e9;
  
  
  public static final int tv_apply_scene_label = 0x7f0a04ea;
  
  
  public static final int tv_audio_empty = 0x7f0a04eb;
  
  
  public static final int tv_audio_script_current_time = 0x7f0a04ec;
  
  
  public static final int tv_audio_script_total_time = 0x7f0a04ed;
  
  
  public static final int tv_auth = 0x7f0a04ee;
  
  
  public static final int tv_auto_read = 0x7f0a04ef;
  
  
  public static final int tv_back = 0x7f0a04f0;
  
  
  public static final int tv_balance = 0x7f0a04f1;
  
  
  public static final int tv_balance_content = 0x7f0a04f2;
  
  
  public static final int tv_balance_label = 0x7f0a04f3;
  
  
  public static final int tv_beauty_name = 0x7f0a04f4;
  
  
  public static final int tv_beauty_original = 0x7f0a04f5;
  
  
  public static final int tv_bind = 0x7f0a04f6;
  
  
  public static final int tv_bind_confirm = 0x7f0a04f7;
  
  
  public static final int tv_bottom = 0x7f0a04f8;
  
  
  public static final int tv_bottom_select = 0x7f0a04f9;
  
  
  public static final int tv_bottom_select_ori = 0x7f0a04fa;
  
  
  public static final int tv_btn = 0x7f0a04fb;
  
  
  public static final int tv_business = 0x7f0a04fc;
  
  
  public static final int tv_business_example = 0x7f0a04fd;
  
  
  public static final int tv_buy = 0x7f0a04fe;
  
  
  public static final int tv_buy_time = 0x7f0a04ff;
  
  
  public static final int tv_buyed = 0x7f0a0500;
  
  
  public static final int tv_camera_ratio = 0x7f0a0501;
  
  
  public static final int tv_can_not_buy = 0x7f0a0502;
  
  
  public static final int tv_can_not_edit = 0x7f0a0503;
  
  
  public static final int tv_cancel = 0x7f0a0504;
  
  
  public static final int tv_cancel_queue = 0x7f0a0505;
  
  
  public static final int tv_card_model_store = 0x7f0a0506;
  
  
  public static final int tv_card_title = 0x7f0a0507;
  
  
  public static final int tv_category = 0x7f0a0508;
  
  
  public static final int tv_category_value = 0x7f0a0509;
  
  
  public static final int tv_change_digital_title = 0x7f0a050a;
  
  
  public static final int tv_change_scene_name = 0x7f0a050b;
  
  
  public static final int tv_change_tel = 0x7f0a050c;
  
  
  public static final int tv_change_tel_content = 0x7f0a050d;
  
  
  public static final int tv_check_content = 0x7f0a050e;
  
  
  public static final int tv_check_spell = 0x7f0a050f;
  
  
  public static final int tv_check_video = 0x7f0a0510;
  
  
  public static final int tv_check_video_start = 0x7f0a0511;
  
  
  public static final int tv_check_video_stop = 0x7f0a0512;
  
  
  public static final int tv_check_video_stop_tip = 0x7f0a0513;
  
  
  public static final int tv_check_video_tip = 0x7f0a0514;
  
  
  public static final int tv_child_proxy_i_see = 0x7f0a0515;
  
  
  public static final int tv_choose = 0x7f0a0516;
  
  
  public static final int tv_circle1 = 0x7f0a0517;
  
  
  public static final int tv_circle2 = 0x7f0a0518;
  
  
  public static final int tv_clear = 0x7f0a0519;
  
  
  public static final int tv_close = 0x7f0a051a;
  
  
  public static final int tv_code = 0x7f0a051b;
  
  
  /**
   * tv_code_0 to tv_code_3 take the consecutive values 0x7f0a051c to 0x7f0a051f. With single-digit
   * suffixes, text order and number order agree, unlike the accessibility_custom_action run above.
   */
  public static final int tv_code_0 = 0x7f0a051c;
  
  
  public static final int tv_code_1 = 0x7f0a051d;
  
  
  public static final int tv_code_2 = 0x7f0a051e;
  
  
  public static final int tv_code_3 = 0x7f0a051f;
  
  
  public static final int tv_complete = 0x7f0a0520;
  
  
  public static final int tv_complete_time = 0x7f0a0521;
  
  
  public static final int tv_complete_time_value = 0x7f0a0522;
  
  
  public static final int tv_confirm = 0x7f0a0523;
  
  
  public static final int tv_confirm_buy = 0x7f0a0524;
  
  
  public static final int tv_confirm_pay = 0x7f0a0525;
  
  
  public static final int tv_confirm_record = 0x7f0a0526;
  
  
  public static final int tv_consume = 0x7f0a0527;
  
  
  public static final int tv_consume_detail = 0x7f0a0528;
  
  
  public static final int tv_consume_time = 0x7f0a0529;
  
  
  public static final int tv_consume_time_value = 0x7f0a052a;
  
  
  public static final int tv_contact = 0x7f0a052b;
  
  
  public static final int tv_contact_service = 0x7f0a052c;
  
  
  public static final int tv_contact_service_fail = 0x7f0a052d;
  
  
  public static final int tv_content = 0x7f0a052e;
  
  
  public static final int tv_content_1 = 0x7f0a052f;
  
  
  public static final int tv_content_2 = 0x7f0a0530;
  
  
  public static final int tv_content_3 = 0x7f0a0531;
  
  
  public static final int tv_copy = 0x7f0a0532;
  
  
  public static final int tv_copy_order_num = 0x7f0a0533;
  
  
  public static final int tv_count = 0x7f0a0534;
  
  
  public static final int tv_count_down = 0x7f0a0535;
  
  
  public static final int tv_countdown = 0x7f0a0536;
  
  
  public static final int tv_country = 0x7f0a0537;
  
  
  public static final int tv_country_code = 0x7f0a0538;
  
  
  public static final int tv_create = 0x7f0a0539;
  
  
  public static final int tv_create_guide_step1_content = 0x7f0a053a;
  
  
  public static final int tv_create_guide_step1_continue = 0x7f0a053b;
  
  
  public static final int tv_create_guide_step1_jump = 0x7f0a053c;
  
  
  public static final int tv_create_guide_step1_old_content = 0x7f0a053d;
  
  
  public static final int tv_create_guide_step1_old_continue = 0x7f0a053e;
  
  
  public static final int tv_create_guide_step2_content = 0x7f0a053f;
  
  
  public static final int tv_create_guide_step2_continue = 0x7f0a0540;
  
  
  public static final int tv_create_guide_step2_jump = 0x7f0a0541;
  
  
  public static final int tv_create_guide_step3_content = 0x7f0a0542;
  
  
  public static final int tv_create_guide_step3_continue = 0x7f0a0543;
  
  
  public static final int tv_create_guide_step3_jump = 0x7f0a0544;
  
  
  public static final int tv_create_guide_step4_content = 0x7f0a0545;
  
  
  public static final int tv_create_guide_step4_continue = 0x7f0a0546;
  
  
  public static final int tv_create_guide_step4_jump = 0x7f0a0547;
  
  
  public static final int tv_create_guide_step5_content = 0x7f0a0548;
  
  
  public static final int tv_create_guide_step5_continue = 0x7f0a0549;
  
  
  public static final int tv_create_guide_step5_jump = 0x7f0a054a;
  
  
  public static final int tv_create_guide_step6_content = 0x7f0a054b;
  
  
  public static final int tv_create_guide_step6_continue = 0x7f0a054c;
  
  
  public static final int tv_create_time = 0x7f0a054d;
  
  
  public static final int tv_create_time_value = 0x7f0a054e;
  
  
  public static final int tv_cur = 0x7f0a054f;
  
  
  public static final int tv_cur2 = 0x7f0a0550;
  
  
  public static final int tv_cur_time = 0x7f0a0551;
  
  
  public static final int tv_customer_case_video_step1_tip = 0x7f0a0552;
  
  
  public static final int tv_delete = 0x7f0a0553;
  
  
  public static final int tv_demo = 0x7f0a0554;
  
  
  public static final int tv_des = 0x7f0a0555;
  
  
  public static final int tv_des_num = 0x7f0a0556;
  
  
  public static final int tv_des_tts = 0x7f0a0557;
  
  
  public static final int tv_detail = 0x7f0a0558;
  
  
  public static final int tv_detail_info = 0x7f0a0559;
  
  
  public static final int tv_detail_label = 0x7f0a055a;
  
  
  public static final int tv_diamond = 0x7f0a055b;
  
  
  public static final int tv_diamond_count = 0x7f0a055c;
  
  
  public static final int tv_diamond_label = 0x7f0a055d;
  
  
  public static final int tv_diamond_value = 0x7f0a055e;
  
  
  public static final int tv_digital = 0x7f0a055f;
  
  
  public static final int tv_digital_name = 0x7f0a0560;
  
  
  public static final int tv_digital_old_bottom = 0x7f0a0561;
  
  
  public static final int tv_digital_old_step1_continue = 0x7f0a0562;
  
  
  public static final int tv_digital_old_step1_refuse = 0x7f0a0563;
  
  
  public static final int tv_digital_old_step2_content = 0x7f0a0564;
  
  
  public static final int tv_digital_old_step2_continue = 0x7f0a0565;
  
  
  public static final int tv_digital_old_step2_jump = 0x7f0a0566;
  
  
  public static final int tv_digital_old_step3_content = 0x7f0a0567;
  
  
  public static final int tv_digital_old_step3_continue = 0x7f0a0568;
  
  
  public static final int tv_digital_old_step3_jump = 0x7f0a0569;
  
  
  public static final int tv_digital_old_step4_content = 0x7f0a056a;
  
  
  public static final int tv_digital_old_step4_continue = 0x7f0a056b;
  
  
  public static final int tv_digital_old_step4_jump = 0x7f0a056c;
  
  
  public static final int tv_digital_old_step5_content = 0x7f0a056d;
  
  
  public static final int tv_digital_old_step5_continue = 0x7f0a056e;
  
  
  public static final int tv_digital_old_step5_jump = 0x7f0a056f;
  
  
  public static final int tv_digital_old_step6_content = 0x7f0a0570;
  
  
  public static final int tv_digital_old_step6_continue = 0x7f0a0571;
  
  
  public static final int tv_digital_old_top = 0x7f0a0572;
  
  
  public static final int tv_dir_name = 0x7f0a0573;
  
  
  public static final int tv_discount = 0x7f0a0574;
  
  
  public static final int tv_discount_price = 0x7f0a0575;
  
  
  public static final int tv_download = 0x7f0a0576;
  
  
  public static final int tv_duration = 0x7f0a0577;
  
  
  public static final int tv_edit = 0x7f0a0578;
  
  
  public static final int tv_empty = 0x7f0a0579;
  
  
  public static final int tv_empty_make_now = 0x7f0a057a;
  
  
  public static final int tv_error_reason = 0x7f0a057b;
  
  
  public static final int tv_exclusive_time = 0x7f0a057c;
  
  
  public static final int tv_exist = 0x7f0a057d;
  
  
  public static final int tv_face_tip = 0x7f0a057e;
  
  
  public static final int tv_fail_reason = 0x7f0a057f;
  
  
  public static final int tv_fans = 0x7f0a0580;
  
  
  public static final int tv_fans_label = 0x7f0a0581;
  
  
  public static final int tv_file = 0x7f0a0582;
  
  
  public static final int tv_filter_name = 0x7f0a0583;
  
  
  public static final int tv_find_newest = 0x7f0a0584;
  
  
  public static final int tv_focus = 0x7f0a0585;
  
  
  public static final int tv_forget_pwd = 0x7f0a0586;
  
  
  public static final int tv_free = 0x7f0a0587;
  
  
  public static final int tv_from = 0x7f0a0588;
  
  
  public static final int tv_from_pc = 0x7f0a0589;
  
  
  public static final int tv_from_value = 0x7f0a058a;
  
  
  public static final int tv_gallery = 0x7f0a058b;
  
  
  public static final int tv_general_time = 0x7f0a058c;
  
  
  public static final int tv_get = 0x7f0a058d;
  
  
  public static final int tv_get_code = 0x7f0a058e;
  
  
  public static final int tv_get_email_code = 0x7f0a058f;
  
  
  public static final int tv_get_msg_code = 0x7f0a0590;
  
  
  public static final int tv_gift_diamond_count = 0x7f0a0591;
  
  
  public static final int tv_gift_label = 0x7f0a0592;
  
  
  public static final int tv_gift_time = 0x7f0a0593;
  
  
  public static final int tv_give_up = 0x7f0a0594;
  
  
  public static final int tv_go_to_exchange = 0x7f0a0595;
  
  
  public static final int tv_go_to_make = 0x7f0a0596;
  
  
  public static final int tv_go_to_make_change_face_video = 0x7f0a0597;
  
  
  public static final int tv_go_to_make_free = 0x7f0a0598;
  
  
  public static final int tv_go_to_metaverse = 0x7f0a0599;
  
  
  public static final int tv_go_to_service = 0x7f0a059a;
  
  
  public static final int tv_goods_info = 0x7f0a059b;
  
  
  public static final int tv_goto_make = 0x7f0a059c;
  
  
  public static final int tv_goto_make2 = 0x7f0a059d;
  
  
  public static final int tv_goto_make_tts = 0x7f0a059e;
  
  
  public static final int tv_goto_model_card_market = 0x7f0a059f;
  
  
  public static final int tv_goto_model_video_market = 0x7f0a05a0;
  
  
  public static final int tv_high2_label = 0x7f0a05a1;
  
  
  public static final int tv_high2_time = 0x7f0a05a2;
  
  
  public static final int tv_high_label = 0x7f0a05a3;
  
  
  public static final int tv_high_time = 0x7f0a05a4;
  
  
  public static final int tv_how_to_get_invite_code = 0x7f0a05a5;
  
  
  public static final int tv_i_see = 0x7f0a05a6;
  
  
  public static final int tv_ignore = 0x7f0a05a7;
  
  
  public static final int tv_index = 0x7f0a05a8;
  
  
  public static final int tv_index1 = 0x7f0a05a9;
  
  
  public static final int tv_index2 = 0x7f0a05aa;
  
  
  public static final int tv_invite = 0x7f0a05ab;
  
  
  public static final int tv_invite_num = 0x7f0a05ac;
  
  
  public static final int tv_is_support_green = 0x7f0a05ad;
  
  
  public static final int tv_item_content = 0x7f0a05ae;
  
  
  public static final int tv_item_time = 0x7f0a05af;
  
  
  public static final int tv_item_title = 0x7f0a05b0;
  
  
  public static final int tv_jump_to_mini_app = 0x7f0a05b1;
  
  
  public static final int tv_left = 0x7f0a05b2;
  
  
  public static final int tv_listen = 0x7f0a05b3;
  
  
  public static final int tv_lock_tip = 0x7f0a05b4;
  
  
  public static final int tv_login = 0x7f0a05b5;
  
  
  public static final int tv_login_by_email = 0x7f0a05b6;
  
  
  public static final int tv_low_label = 0x7f0a05b7;
  
  
  public static final int tv_low_time = 0x7f0a05b8;
  
  
  public static final int tv_make = 0x7f0a05b9;
  
  
  public static final int tv_make_digital_video_step1_continue = 0x7f0a05ba;
  
  
  public static final int tv_make_digital_video_step1_jump = 0x7f0a05bb;
  
  
  public static final int tv_make_digital_video_step1_tip = 0x7f0a05bc;
  
  
  public static final int tv_make_digital_video_step2_content = 0x7f0a05bd;
  
  
  public static final int tv_make_digital_video_step2_continue = 0x7f0a05be;
  
  
  public static final int tv_make_digital_video_step2_jump = 0x7f0a05bf;
  
  
  public static final int tv_make_digital_video_step3_bot = 0x7f0a05c0;
  
  
  public static final int tv_make_digital_video_step3_content = 0x7f0a05c1;
  
  
  public static final int tv_make_digital_video_step3_continue = 0x7f0a05c2;
  
  
  public static final int tv_make_digital_video_step3_jump = 0x7f0a05c3;
  
  
  public static final int tv_make_digital_video_step4_continue = 0x7f0a05c4;
  
  
  public static final int tv_make_digital_video_step4_jump = 0x7f0a05c5;
  
  
  public static final int tv_make_digital_video_step5_content = 0x7f0a05c6;
  
  
  public static final int tv_make_digital_video_step5_continue = 0x7f0a05c7;
  
  
  public static final int tv_make_digital_video_step5_jump = 0x7f0a05c8;
  
  
  public static final int tv_make_digital_video_step6_content = 0x7f0a05c9;
  
  
  public static final int tv_make_digital_video_step6_continue = 0x7f0a05ca;
  
  
  public static final int tv_make_now = 0x7f0a05cb;
  
  
  public static final int tv_make_video = 0x7f0a05cc;
  
  
  public static final int tv_make_video_second_title = 0x7f0a05cd;
  
  
  public static final int tv_making = 0x7f0a05ce;
  
  
  public static final int tv_mine = 0x7f0a05cf;
  
  
  public static final int tv_mine_guide_step1_content = 0x7f0a05d0;
  
  
  public static final int tv_mine_guide_step1_continue = 0x7f0a05d1;
  
  
  public static final int tv_mine_guide_step1_jump = 0x7f0a05d2;
  
  
  public static final int tv_mine_guide_step2_content = 0x7f0a05d3;
  
  
  public static final int tv_mine_guide_step2_continue = 0x7f0a05d4;
  
  
  public static final int tv_mine_top_t1 = 0x7f0a05d5;
  
  
  public static final int tv_mine_top_t2 = 0x7f0a05d6;
  
  
  public static final int tv_miniprogram = 0x7f0a05d7;
  
  
  public static final int tv_model = 0x7f0a05d8;
  
  
  public static final int tv_model_name = 0x7f0a05d9;
  
  
  public static final int tv_model_orientation = 0x7f0a05da;
  
  
  public static final int tv_model_remain = 0x7f0a05db;
  
  
  public static final int tv_model_tts = 0x7f0a05dc;
  
  
  public static final int tv_model_type = 0x7f0a05dd;
  
  
  public static final int tv_model_value = 0x7f0a05de;
  
  
  public static final int tv_more_opt = 0x7f0a05df;
  
  
  public static final int tv_msg = 0x7f0a05e0;
  
  
  public static final int tv_my_create = 0x7f0a05e1;
  
  
  public static final int tv_name = 0x7f0a05e2;
  
  
  public static final int tv_name1 = 0x7f0a05e3;
  
  
  public static final int tv_name2 = 0x7f0a05e4;
  
  
  public static final int tv_name_tts = 0x7f0a05e5;
  
  
  public static final int tv_name_value = 0x7f0a05e6;
  
  
  public static final int tv_need_custom_num = 0x7f0a05e7;
  
  
  public static final int tv_network_error = 0x7f0a05e8;
  
  
  public static final int tv_new = 0x7f0a05e9;
  
  
  public static final int tv_newest = 0x7f0a05ea;
  
  
  public static final int tv_next_step = 0x7f0a05eb;
  
  
  public static final int tv_next_step_before = 0x7f0a05ec;
  
  
  public static final int tv_not_bind_confirm = 0x7f0a05ed;
  
  
  public static final int tv_not_bind_to_be_agent = 0x7f0a05ee;
  
  
  public static final int tv_num = 0x7f0a05ef;
  
  
  public static final int tv_num_value = 0x7f0a05f0;
  
  
  public static final int tv_ok = 0x7f0a05f1;
  
  
  public static final int tv_one = 0x7f0a05f2;
  
  
  public static final int tv_one_txt = 0x7f0a05f3;
  
  
  public static final int tv_opt = 0x7f0a05f4;
  
  
  public static final int tv_order_num = 0x7f0a05f5;
  
  
  public static final int tv_order_num_value = 0x7f0a05f6;
  
  
  public static final int tv_order_source = 0x7f0a05f7;
  
  
  public static final int tv_order_source_value = 0x7f0a05f8;
  
  
  public static final int tv_order_status = 0x7f0a05f9;
  
  
  public static final int tv_order_status_value = 0x7f0a05fa;
  
  
  public static final int tv_orientation = 0x7f0a05fb;
  
  
  public static final int tv_origin_price = 0x7f0a05fc;
  
  
  public static final int tv_part2_1_content = 0x7f0a05fd;
  
  
  public static final int tv_part2_1_title = 0x7f0a05fe;
  
  
  public static final int tv_part2_2_content = 0x7f0a05ff;
  
  
  public static final int tv_part2_2_title = 0x7f0a0600;
  
  
  public static final int tv_part3_1 = 0x7f0a0601;
  
  
  public static final int tv_part3_2 = 0x7f0a0602;
  
  
  public static final int tv_partner_value = 0x7f0a0603;
  
  
  public static final int tv_pay_amount = 0x7f0a0604;
  
  
  public static final int tv_pay_amount_value = 0x7f0a0605;
  
  
  public static final int tv_pay_person = 0x7f0a0606;
  
  
  public static final int tv_pay_person_value = 0x7f0a0607;
  
  
  public static final int tv_pay_time = 0x7f0a0608;
  
  
  public static final int tv_pay_time_value = 0x7f0a0609;
  
  
  public static final int tv_pay_type = 0x7f0a060a;
  
  
  public static final int tv_pay_type_value = 0x7f0a060b;
  
  
  public static final int tv_personal = 0x7f0a060c;
  
  
  public static final int tv_phone_identify = 0x7f0a060d;
  
  
  public static final int tv_phone_num = 0x7f0a060e;
  
  
  public static final int tv_pic_empty = 0x7f0a060f;
  
  
  public static final int tv_pkg_name = 0x7f0a0610;
  
  
  public static final int tv_pkg_name_compound = 0x7f0a0611;
  
  
  public static final int tv_pkg_name_value = 0x7f0a0612;
  
  
  public static final int tv_place = 0x7f0a0613;
  
  
  public static final int tv_place_value = 0x7f0a0614;
  
  
  public static final int tv_play = 0x7f0a0615;
  
  
  public static final int tv_pop_tip = 0x7f0a0616;
  
  
  public static final int tv_popularity = 0x7f0a0617;
  
  
  public static final int tv_praise = 0x7f0a0618;
  
  
  public static final int tv_praise_label = 0x7f0a0619;
  
  
  public static final int tv_preview = 0x7f0a061a;
  
  
  public static final int tv_preview_line = 0x7f0a061b;
  
  
  public static final int tv_preview_result = 0x7f0a061c;
  
  
  public static final int tv_preview_train_video = 0x7f0a061d;
  
  
  public static final int tv_preview_train_video_tip = 0x7f0a061e;
  
  
  public static final int tv_price = 0x7f0a061f;
  
  
  public static final int tv_price2 = 0x7f0a0620;
  
  
  public static final int tv_price_discount = 0x7f0a0621;
  
  
  public static final int tv_price_now = 0x7f0a0622;
  
  
  public static final int tv_price_origin = 0x7f0a0623;
  
  
  public static final int tv_price_value = 0x7f0a0624;
  
  
  public static final int tv_progress = 0x7f0a0625;
  
  
  public static final int tv_proxy_url = 0x7f0a0626;
  
  
  public static final int tv_proxy_value = 0x7f0a0627;
  
  
  public static final int tv_re_upload = 0x7f0a0628;
  
  
  public static final int tv_read_all = 0x7f0a0629;
  
  
  public static final int tv_recharge = 0x7f0a062a;
  
  
  public static final int tv_recharge_diamond = 0x7f0a062b;
  
  
  public static final int tv_recharge_limit = 0x7f0a062c;
  
  
  public static final int tv_recharge_limit_value = 0x7f0a062d;
  
  
  public static final int tv_recharge_time = 0x7f0a062e;
  
  
  public static final int tv_recharge_type = 0x7f0a062f;
  
  
  public static final int tv_recharge_type_value = 0x7f0a0630;
  
  
  public static final int tv_record = 0x7f0a0631;
  
  
  public static final int tv_record_audio_course = 0x7f0a0632;
  
  
  public static final int tv_record_time = 0x7f0a0633;
  
  
  public static final int tv_record_video_tip = 0x7f0a0634;
  
  
  public static final int tv_recording_paused = 0x7f0a0635;
  
  
  public static final int tv_recording_time = 0x7f0a0636;
  
  
  public static final int tv_register_by_email = 0x7f0a0637;
  
  
  public static final int tv_rest_diamond_label = 0x7f0a0638;
  
  
  public static final int tv_rest_time = 0x7f0a0639;
  
  
  public static final int tv_rest_time_min = 0x7f0a063a;
  
  
  public static final int tv_rest_time_min_label = 0x7f0a063b;
  
  
  public static final int tv_rest_time_second = 0x7f0a063c;
  
  
  public static final int tv_rest_time_second_label = 0x7f0a063d;
  
  
  public static final int tv_rest_time_to_next = 0x7f0a063e;
  
  
  public static final int tv_result_des = 0x7f0a063f;
  
  
  public static final int tv_result_des_bottom = 0x7f0a0640;
  
  
  public static final int tv_result_des_more = 0x7f0a0641;
  
  
  public static final int tv_result_des_top = 0x7f0a0642;
  
  
  public static final int tv_result_test = 0x7f0a0643;
  
  
  public static final int tv_result_title = 0x7f0a0644;
  
  
  public static final int tv_result_title_proxy = 0x7f0a0645;
  
  
  public static final int tv_retry = 0x7f0a0646;
  
  
  public static final int tv_right = 0x7f0a0647;
  
  
  public static final int tv_sale_count = 0x7f0a0648;
  
  
  public static final int tv_sample_content = 0x7f0a0649;
  
  
  public static final int tv_save = 0x7f0a064a;
  
  
  public static final int tv_save_code = 0x7f0a064b;
  
  
  public static final int tv_scene_name = 0x7f0a064c;
  
  
  public static final int tv_script = 0x7f0a064d;
  
  
  public static final int tv_second = 0x7f0a064e;
  
  
  public static final int tv_second_name = 0x7f0a064f;
  
  
  public static final int tv_second_title = 0x7f0a0650;
  
  
  public static final int tv_second_title2 = 0x7f0a0651;
  
  
  public static final int tv_seek = 0x7f0a0652;
  
  
  public static final int tv_send_code = 0x7f0a0653;
  
  
  public static final int tv_share = 0x7f0a0654;
  
  
  public static final int tv_share_second_title = 0x7f0a0655;
  
  
  public static final int tv_share_type = 0x7f0a0656;
  
  
  public static final int tv_sharecode = 0x7f0a0657;
  
  
  public static final int tv_show_dialog = 0x7f0a0658;
  
  
  public static final int tv_size = 0x7f0a0659;
  
  
  public static final int tv_sound_label = 0x7f0a065a;
  
  
  public static final int tv_sound_label_high_sound = 0x7f0a065b;
  
  
  public static final int tv_sound_time = 0x7f0a065c;
  
  
  public static final int tv_sound_time_high_sound = 0x7f0a065d;
  
  
  public static final int tv_speak_not_good = 0x7f0a065e;
  
  
  public static final int tv_spell = 0x7f0a065f;
  
  
  public static final int tv_start = 0x7f0a0660;
  
  
  public static final int tv_state = 0x7f0a0661;
  
  
  public static final int tv_status = 0x7f0a0662;
  
  
  public static final int tv_status_detail = 0x7f0a0663;
  
  
  public static final int tv_step1_continue = 0x7f0a0664;
  
  
  public static final int tv_step1_refuse = 0x7f0a0665;
  
  
  public static final int tv_step2_content = 0x7f0a0666;
  
  
  public static final int tv_step2_continue = 0x7f0a0667;
  
  
  public static final int tv_step2_jump = 0x7f0a0668;
  
  
  public static final int tv_step3_content = 0x7f0a0669;
  
  
  public static final int tv_step3_continue = 0x7f0a066a;
  
  
  public static final int tv_step3_jump = 0x7f0a066b;
  
  
  public static final int tv_step4_content = 0x7f0a066c;
  
  
  public static final int tv_step4_continue = 0x7f0a066d;
  
  
  public static final int tv_step4_jump = 0x7f0a066e;
  
  
  public static final int tv_step5_content = 0x7f0a066f;
  
  
  public static final int tv_step5_continue = 0x7f0a0670;
  
  
  public static final int tv_step5_jump = 0x7f0a0671;
  
  
  public static final int tv_step6_content = 0x7f0a0672;
  
  
  public static final int tv_step6_continue = 0x7f0a0673;
  
  
  public static final int tv_step6_jump = 0x7f0a0674;
  
  
  public static final int tv_step7_content = 0x7f0a0675;
  
  
  public static final int tv_step7_continue = 0x7f0a0676;
  
  
  public static final int tv_step7_jump = 0x7f0a0677;
  
  
  public static final int tv_step8_content = 0x7f0a0678;
  
  
  public static final int tv_step8_continue = 0x7f0a0679;
  
  
  public static final int tv_submit = 0x7f0a067a;
  
  
  public static final int tv_success_state = 0x7f0a067b;
  
  
  public static final int tv_support_app = 0x7f0a067c;
  
  
  public static final int tv_support_change_bg = 0x7f0a067d;
  
  
  public static final int tv_surplus = 0x7f0a067e;
  
  
  public static final int tv_surplus_time = 0x7f0a067f;
  
  
  public static final int tv_surplus_time_value = 0x7f0a0680;
  
  
  public static final int tv_switch_account = 0x7f0a0681;
  
  
  public static final int tv_system_upgrade_tip = 0x7f0a0682;
  
  
  public static final int tv_take_photo = 0x7f0a0683;
  
  
  public static final int tv_taping_tip = 0x7f0a0684;
  
  
  public static final int tv_tel = 0x7f0a0685;
  
  
  public static final int tv_text_script_content = 0x7f0a0686;
  
  
  public static final int tv_text_script_num = 0x7f0a0687;
  
  
  public static final int tv_three = 0x7f0a0688;
  
  
  public static final int tv_three_txt = 0x7f0a0689;
  
  
  public static final int tv_time = 0x7f0a068a;
  
  
  public static final int tv_time1 = 0x7f0a068b;
  
  
  public static final int tv_time1_label = 0x7f0a068c;
  
  
  public static final int tv_time1_label_high_sound = 0x7f0a068d;
  
  
  public static final int tv_time2 = 0x7f0a068e;
  
  
  public static final int tv_time2_label = 0x7f0a068f;
  
  
  public static final int tv_time_count = 0x7f0a0690;
  
  
  public static final int tv_time_label2 = 0x7f0a0691;
  
  
  public static final int tv_time_label2_high_sound = 0x7f0a0692;
  
  
  public static final int tv_time_length = 0x7f0a0693;
  
  
  public static final int tv_time_value = 0x7f0a0694;
  
  
  public static final int tv_tip = 0x7f0a0695;
  
  
  public static final int tv_tip1 = 0x7f0a0696;
  
  
  public static final int tv_tip2 = 0x7f0a0697;
  
  
  public static final int tv_tip3 = 0x7f0a0698;
  
  
  public static final int tv_tip_content = 0x7f0a0699;
  
  
  public static final int tv_tip_title = 0x7f0a069a;
  
  
  public static final int tv_tips = 0x7f0a069b;
  
  
  public static final int tv_tips2 = 0x7f0a069c;
  
  
  public static final int tv_tips3 = 0x7f0a069d;
  
  
  public static final int tv_title = 0x7f0a069e;
  
  
  public static final int tv_title2 = 0x7f0a069f;
  
  
  public static final int tv_title_content = 0x7f0a06a0;
  
  
  public static final int tv_title_player = 0x7f0a06a1;
  
  
  public static final int tv_top = 0x7f0a06a2;
  
  
  public static final int tv_top_select = 0x7f0a06a3;
  
  
  public static final int tv_top_select_ori = 0x7f0a06a4;
  
  
  public static final int tv_top_title = 0x7f0a06a5;
  
  
  public static final int tv_total = 0x7f0a06a6;
  
  
  public static final int tv_total2 = 0x7f0a06a7;
  
  
  public static final int tv_total_exclusive_label = 0x7f0a06a8;
  
  
  public static final int tv_total_general_label = 0x7f0a06a9;
  
  
  public static final int tv_total_time = 0x7f0a06aa;
  
  
  public static final int tv_total_time_label = 0x7f0a06ab;
  
  
  public static final int tv_try_listen = 0x7f0a06ac;
  
  
  public static final int tv_tts_name = 0x7f0a06ad;
  
  
  public static final int tv_two = 0x7f0a06ae;
  
  
  public static final int tv_two_txt = 0x7f0a06af;
  
  
  public static final int tv_type = 0x7f0a06b0;
  
  
  public static final int tv_unit = 0x7f0a06b1;
  
  
  public static final int tv_unlock = 0x7f0a06b2;
  
  
  public static final int tv_unread = 0x7f0a06b3;
  
  
  public static final int tv_update_time = 0x7f0a06b4;
  
  
  public static final int tv_upload = 0x7f0a06b5;
  
  
  public static final int tv_upload_continue = 0x7f0a06b6;
  
  
  public static final int tv_upload_status = 0x7f0a06b7;
  
  
  public static final int tv_use_record = 0x7f0a06b8;
  
  
  public static final int tv_username = 0x7f0a06b9;
  
  
  public static final int tv_valid_time = 0x7f0a06ba;
  
  
  public static final int tv_version = 0x7f0a06bb;
  
  
  public static final int tv_version_content = 0x7f0a06bc;
  
  
  public static final int tv_version_name = 0x7f0a06bd;
  
  
  public static final int tv_video_empty = 0x7f0a06be;
  
  
  public static final int tv_video_model_step1_content = 0x7f0a06bf;
  
  
  public static final int tv_video_model_step1_continue = 0x7f0a06c0;
  
  
  public static final int tv_video_model_store = 0x7f0a06c1;
  
  
  public static final int tv_video_share_url = 0x7f0a06c2;
  
  
  public static final int tv_vip_level = 0x7f0a06c3;
  
  
  public static final int tv_voice = 0x7f0a06c4;
  
  
  public static final int tv_voice_status = 0x7f0a06c5;
  
  
  public static final int tv_wish_word = 0x7f0a06c6;
  
  
  public static final int tv_word = 0x7f0a06c7;
  
  
  public static final int tv_word_num = 0x7f0a06c8;
  
  
  public static final int tv_works_name = 0x7f0a06c9;
  
  
  public static final int tv_works_name_value = 0x7f0a06ca;
  
  
  public static final int tv_works_source = 0x7f0a06cb;
  
  
  public static final int tv_works_source_value = 0x7f0a06cc;
  
  
  public static final int txt = 0x7f0a06cd;
  
  
  public static final int unchecked = 0x7f0a06ce;
  
  
  public static final int uniform = 0x7f0a06cf;
  
  
  public static final int unlabeled = 0x7f0a06d0;
  
  
  public static final int up = 0x7f0a06d1;
  
  
  public static final int upush_notification1 = 0x7f0a06d2;
  
  
  public static final int upush_notification2 = 0x7f0a06d3;
  
  
  public static final int useLogo = 0x7f0a06d4;
  
  
  public static final int vad_switch = 0x7f0a06d5;
  
  
  public static final int vb_card_pos_tag_key = 0x7f0a06d6;
  
  
  public static final int video_bg = 0x7f0a06d7;
  
  
  public static final int video_decoder_gl_surface_view = 0x7f0a06d8;
  
  
  public static final int video_digital = 0x7f0a06d9;
  
  
  public static final int video_digital2 = 0x7f0a06da;
  
  
  public static final int video_play = 0x7f0a06db;
  
  
  public static final int video_view = 0x7f0a06dc;
  
  
  public static final int view_activity = 0x7f0a06dd;
  
  
  public static final int view_bottom = 0x7f0a06de;
  
  
  public static final int view_bottom_tts = 0x7f0a06df;
  
  
  public static final int view_check = 0x7f0a06e0;
  
  
  public static final int view_checked = 0x7f0a06e1;
  
  
  public static final int view_face_change = 0x7f0a06e2;
  
  
  public static final int view_free = 0x7f0a06e3;
  
  
  public static final int view_how_to_make_top = 0x7f0a06e4;
  
  
  public static final int view_jump = 0x7f0a06e5;
  
  
  public static final int view_left = 0x7f0a06e6;
  
  
  public static final int view_line = 0x7f0a06e7;
  
  
  public static final int view_line_center = 0x7f0a06e8;
  
  
  public static final int view_make_digital_video_step3_bot = 0x7f0a06e9;
  
  
  public static final int view_need_custom = 0x7f0a06ea;
  
  
  public static final int view_new_user = 0x7f0a06eb;
  
  
  public static final int view_offset_helper = 0x7f0a06ec;
  
  
  public static final int view_pager = 0x7f0a06ed;
  
  
  public static final int view_pause = 0x7f0a06ee;
  
  
  public static final int view_progress = 0x7f0a06ef;
  
  
  public static final int view_recording = 0x7f0a06f0;
  
  
  public static final int view_right = 0x7f0a06f1;
  
  
  public static final int view_select = 0x7f0a06f2;
  
  
  public static final int view_selected = 0x7f0a06f3;
  
  
  public static final int view_shadow = 0x7f0a06f4;
  
  
  public static final int view_success = 0x7f0a06f5;
  
  
  public static final int view_tip_1 = 0x7f0a06f6;
  
  
  public static final int view_tip_2 = 0x7f0a06f7;
  
  
  public static final int view_title = 0x7f0a06f8;
  
  
  public static final int view_title_line = 0x7f0a06f9;
  
  
  public static final int view_top = 0x7f0a06fa;
  
  
  public static final int view_top_line = 0x7f0a06fb;
  
  
  public static final int view_tree_lifecycle_owner = 0x7f0a06fc;
  
  
  public static final int view_tree_saved_state_registry_owner = 0x7f0a06fd;
  
  
  public static final int view_tree_view_model_store_owner = 0x7f0a06fe;
  
  
  public static final int view_un_read_message = 0x7f0a06ff;
  
  
  public static final int view_unread = 0x7f0a0700;
  
  
  public static final int view_wish_words = 0x7f0a0701;
  
  
  public static final int visible = 0x7f0a0702;
  
  
  public static final int visible_removing_fragment_view_tag = 0x7f0a0703;
  
  
  public static final int vp = 0x7f0a0704;
  
  
  public static final int vp_bg = 0x7f0a0705;
  
  
  public static final int vp_bottom = 0x7f0a0706;
  
  
  public static final int vp_cards = 0x7f0a0707;
  
  
  public static final int vp_changeface = 0x7f0a0708;
  
  
  public static final int vp_content = 0x7f0a0709;
  
  
  public static final int vp_digital = 0x7f0a070a;
  
  
  public static final int vp_digital_and_card = 0x7f0a070b;
  
  
  public static final int vp_digital_man = 0x7f0a070c;
  
  
  public static final int vp_digital_model = 0x7f0a070d;
  
  
  public static final int vp_media = 0x7f0a070e;
  
  
  public static final int vp_my_wallet = 0x7f0a070f;
  
  
  public static final int vp_order = 0x7f0a0710;
  
  
  public static final int vp_video = 0x7f0a0711;
  
  
  public static final int vp_videos = 0x7f0a0712;
  
  
  /**
   * web_view (0x7f0a0713), webview (0x7f0a0714) and wv_main (0x7f0a071b) are three distinct ids.
   * Code must ask for the one its layout uses.
   */
  public static final int web_view = 0x7f0a0713;
  
  
  public static final int webview = 0x7f0a0714;
  
  
  public static final int webview_area = 0x7f0a0715;
  
  
  public static final int when_playing = 0x7f0a0716;
  
  
  public static final int withText = 0x7f0a0717;
  
  
  public static final int withinBounds = 0x7f0a0718;
  
  
  public static final int wrap = 0x7f0a0719;
  
  
  public static final int wrap_content = 0x7f0a071a;
  
  
  public static final int wv_main = 0x7f0a071b;
  
  
  public static final int zero_corner_chip = 0x7f0a071c;
  
  
  /**
   * Last name in character-code order, and it holds the highest value in the table, 0x7f0a071d.
   */
  public static final int zoom = 0x7f0a071d;
  
  /**
   * Private, so the table cannot be instantiated; all access goes through the static fields.
   */
  private R$id() {}
}
