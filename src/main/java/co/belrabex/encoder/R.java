package co.belrabex.encoder;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int alpha = 2130968629;
    public static int font = 2130969160;
    public static int fontProviderAuthority = 2130969162;
    public static int fontProviderCerts = 2130969163;
    public static int fontProviderFetchStrategy = 2130969165;
    public static int fontProviderFetchTimeout = 2130969166;
    public static int fontProviderPackage = 2130969167;
    public static int fontProviderQuery = 2130969168;
    public static int fontProviderSystemFontFamily = 2130969169;
    public static int fontStyle = 2130969170;
    public static int fontVariationSettings = 2130969171;
    public static int fontWeight = 2130969172;
    public static int implementationMode = 2130969450;
    public static int nestedScrollViewStyle = 2130969762;
    public static int queryPatterns = 2130969845;
    public static int scaleType = 2130969878;
    public static int shortcutMatchRequired = 2130969910;
    public static int ttcIndex = 2130970193;
  }

  public static final class color {
    private color() {}

    public static int androidx_core_ripple_material_light = 2131099677;
    public static int androidx_core_secondary_text_default_material_light = 2131099678;
    public static int notification_action_color_filter = 2131100658;
    public static int notification_icon_bg_color = 2131100659;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material = 2131165276;
    public static int compat_button_inset_vertical_material = 2131165277;
    public static int compat_button_padding_horizontal_material = 2131165278;
    public static int compat_button_padding_vertical_material = 2131165279;
    public static int compat_control_corner_material = 2131165280;
    public static int compat_notification_large_icon_max_height = 2131165281;
    public static int compat_notification_large_icon_max_width = 2131165282;
    public static int notification_action_icon_size = 2131166132;
    public static int notification_action_text_size = 2131166133;
    public static int notification_big_circle_margin = 2131166134;
    public static int notification_content_margin_start = 2131166135;
    public static int notification_large_icon_height = 2131166136;
    public static int notification_large_icon_width = 2131166137;
    public static int notification_main_column_padding_top = 2131166138;
    public static int notification_media_narrow_margin = 2131166139;
    public static int notification_right_icon_size = 2131166140;
    public static int notification_right_side_padding_top = 2131166141;
    public static int notification_small_icon_background_padding = 2131166142;
    public static int notification_small_icon_size_as_large = 2131166143;
    public static int notification_subtext_size = 2131166144;
    public static int notification_top_pad = 2131166145;
    public static int notification_top_pad_large_text = 2131166146;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background = 2131231362;
    public static int notification_bg = 2131231363;
    public static int notification_bg_low = 2131231364;
    public static int notification_bg_low_normal = 2131231365;
    public static int notification_bg_low_pressed = 2131231366;
    public static int notification_bg_normal = 2131231367;
    public static int notification_bg_normal_pressed = 2131231368;
    public static int notification_icon_background = 2131231369;
    public static int notification_template_icon_bg = 2131231371;
    public static int notification_template_icon_low_bg = 2131231372;
    public static int notification_tile_bg = 2131231373;
    public static int notify_panel_notification_icon_bg = 2131231374;
  }

  public static final class id {
    private id() {}

    public static int accessibility_action_clickable_span = 2131361816;
    public static int accessibility_custom_action_0 = 2131361817;
    public static int accessibility_custom_action_1 = 2131361818;
    public static int accessibility_custom_action_10 = 2131361819;
    public static int accessibility_custom_action_11 = 2131361820;
    public static int accessibility_custom_action_12 = 2131361821;
    public static int accessibility_custom_action_13 = 2131361822;
    public static int accessibility_custom_action_14 = 2131361823;
    public static int accessibility_custom_action_15 = 2131361824;
    public static int accessibility_custom_action_16 = 2131361825;
    public static int accessibility_custom_action_17 = 2131361826;
    public static int accessibility_custom_action_18 = 2131361827;
    public static int accessibility_custom_action_19 = 2131361828;
    public static int accessibility_custom_action_2 = 2131361829;
    public static int accessibility_custom_action_20 = 2131361830;
    public static int accessibility_custom_action_21 = 2131361831;
    public static int accessibility_custom_action_22 = 2131361832;
    public static int accessibility_custom_action_23 = 2131361833;
    public static int accessibility_custom_action_24 = 2131361834;
    public static int accessibility_custom_action_25 = 2131361835;
    public static int accessibility_custom_action_26 = 2131361836;
    public static int accessibility_custom_action_27 = 2131361837;
    public static int accessibility_custom_action_28 = 2131361838;
    public static int accessibility_custom_action_29 = 2131361839;
    public static int accessibility_custom_action_3 = 2131361840;
    public static int accessibility_custom_action_30 = 2131361841;
    public static int accessibility_custom_action_31 = 2131361842;
    public static int accessibility_custom_action_4 = 2131361843;
    public static int accessibility_custom_action_5 = 2131361844;
    public static int accessibility_custom_action_6 = 2131361845;
    public static int accessibility_custom_action_7 = 2131361846;
    public static int accessibility_custom_action_8 = 2131361847;
    public static int accessibility_custom_action_9 = 2131361848;
    public static int action_container = 2131361862;
    public static int action_divider = 2131361864;
    public static int action_image = 2131361867;
    public static int action_text = 2131361877;
    public static int actions = 2131361882;
    public static int async = 2131361905;
    public static int blocking = 2131361920;
    public static int chronometer = 2131361991;
    public static int compatible = 2131362002;
    public static int dialog_button = 2131362054;
    public static int fillCenter = 2131362152;
    public static int fillEnd = 2131362153;
    public static int fillStart = 2131362155;
    public static int fitCenter = 2131362164;
    public static int fitEnd = 2131362165;
    public static int fitStart = 2131362166;
    public static int forever = 2131362174;
    public static int icon = 2131362434;
    public static int icon_group = 2131362436;
    public static int info = 2131362450;
    public static int italic = 2131362459;
    public static int line1 = 2131362498;
    public static int line3 = 2131362499;
    public static int normal = 2131362599;
    public static int notification_background = 2131362601;
    public static int notification_main_column = 2131362602;
    public static int notification_main_column_container = 2131362603;
    public static int performance = 2131362659;
    public static int right_icon = 2131362707;
    public static int right_side = 2131362708;
    public static int tag_accessibility_actions = 2131362812;
    public static int tag_accessibility_clickable_spans = 2131362813;
    public static int tag_accessibility_heading = 2131362814;
    public static int tag_accessibility_pane_title = 2131362815;
    public static int tag_on_apply_window_listener = 2131362816;
    public static int tag_on_receive_content_listener = 2131362817;
    public static int tag_on_receive_content_mime_types = 2131362818;
    public static int tag_screen_reader_focusable = 2131362819;
    public static int tag_state_description = 2131362820;
    public static int tag_transition_group = 2131362821;
    public static int tag_unhandled_key_event_manager = 2131362822;
    public static int tag_unhandled_key_listeners = 2131362823;
    public static int tag_window_insets_animation_callback = 2131362824;
    public static int text = 2131362825;
    public static int text2 = 2131362826;
    public static int time = 2131362844;
    public static int title = 2131362845;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 2131427407;
  }

  public static final class layout {
    private layout() {}

    public static int custom_dialog = 2131558436;
    public static int notification_action = 2131558684;
    public static int notification_action_tombstone = 2131558685;
    public static int notification_template_custom_big = 2131558692;
    public static int notification_template_icon_group = 2131558693;
    public static int notification_template_part_chronometer = 2131558697;
    public static int notification_template_part_time = 2131558698;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 2132017944;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification = 2132083214;
    public static int TextAppearance_Compat_Notification_Info = 2132083215;
    public static int TextAppearance_Compat_Notification_Line2 = 2132083217;
    public static int TextAppearance_Compat_Notification_Time = 2132083220;
    public static int TextAppearance_Compat_Notification_Title = 2132083222;
    public static int Widget_Compat_NotificationActionContainer = 2132083597;
    public static int Widget_Compat_NotificationActionText = 2132083598;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] Capability = {2130969845, 2130969910};
    public static int Capability_queryPatterns;
    public static int Capability_shortcutMatchRequired = 1;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968629, 2130969502};
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] FontFamily = {2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
        2130969168, 2130969169};
    public static int FontFamilyFont_android_font;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969160, 2130969170,
        2130969171, 2130969172, 2130970193};
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
        16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int GradientColorItem_android_color;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int[] PreviewView = {2130969450, 2130969878};
    public static int PreviewView_implementationMode;
    public static int PreviewView_scaleType = 1;
  }
}
