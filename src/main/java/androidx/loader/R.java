package androidx.loader;

public final class R {
  private R() {}

  public static final class attr {

    public static int alpha = 0x7f04003b;

    public static int font = 0x7f0402c8;

    public static int fontProviderAuthority = 0x7f0402ca;

    public static int fontProviderCerts = 0x7f0402cb;

    public static int fontProviderFetchStrategy = 0x7f0402cd;

    public static int fontProviderFetchTimeout = 0x7f0402ce;

    public static int fontProviderPackage = 0x7f0402cf;

    public static int fontProviderQuery = 0x7f0402d0;

    public static int fontStyle = 0x7f0402d2;

    public static int fontVariationSettings = 0x7f0402d3;

    public static int fontWeight = 0x7f0402d4;

    public static int ttcIndex = 0x7f0406a8;

    private attr() {}
  }

  public static final class color {

    public static int notification_action_color_filter = 0x7f060444;

    public static int notification_icon_bg_color = 0x7f060445;

    public static int ripple_material_light = 0x7f060466;

    public static int secondary_text_default_material_light = 0x7f060470;

    private color() {}
  }

  public static final class dimen {

    public static int compat_button_inset_horizontal_material = 0x7f0700a6;

    public static int compat_button_inset_vertical_material = 0x7f0700a7;

    public static int compat_button_padding_horizontal_material = 0x7f0700a8;

    public static int compat_button_padding_vertical_material = 0x7f0700a9;

    public static int compat_control_corner_material = 0x7f0700aa;

    public static int compat_notification_large_icon_max_height = 0x7f0700ab;

    public static int compat_notification_large_icon_max_width = 0x7f0700ac;

    public static int notification_action_icon_size = 0x7f0704a9;

    public static int notification_action_text_size = 0x7f0704aa;

    public static int notification_big_circle_margin = 0x7f0704ab;

    public static int notification_content_margin_start = 0x7f0704ac;

    public static int notification_large_icon_height = 0x7f0704ad;

    public static int notification_large_icon_width = 0x7f0704ae;

    public static int notification_main_column_padding_top = 0x7f0704af;

    public static int notification_media_narrow_margin = 0x7f0704b0;

    public static int notification_right_icon_size = 0x7f0704b1;

    public static int notification_right_side_padding_top = 0x7f0704b2;

    public static int notification_small_icon_background_padding = 0x7f0704b3;

    public static int notification_small_icon_size_as_large = 0x7f0704b4;

    public static int notification_subtext_size = 0x7f0704b5;

    public static int notification_top_pad = 0x7f0704b6;

    public static int notification_top_pad_large_text = 0x7f0704b7;

    private dimen() {}
  }

  public static final class drawable {

    public static int notification_action_background = 0x7f0801e3;

    public static int notification_bg = 0x7f0801e4;

    public static int notification_bg_low = 0x7f0801e5;

    public static int notification_bg_low_normal = 0x7f0801e6;

    public static int notification_bg_low_pressed = 0x7f0801e7;

    public static int notification_bg_normal = 0x7f0801e8;

    public static int notification_bg_normal_pressed = 0x7f0801e9;

    public static int notification_icon_background = 0x7f0801ea;

    public static int notification_template_icon_bg = 0x7f0801ec;

    public static int notification_template_icon_low_bg = 0x7f0801ed;

    public static int notification_tile_bg = 0x7f0801ee;

    public static int notify_panel_notification_icon_bg = 0x7f0801ef;

    private drawable() {}
  }

  public static final class id {

    public static int action_container = 0x7f0a0048;

    public static int action_divider = 0x7f0a004a;

    public static int action_image = 0x7f0a004b;

    public static int action_text = 0x7f0a0064;

    public static int actions = 0x7f0a0065;

    public static int async = 0x7f0a00a1;

    public static int blocking = 0x7f0a00bf;

    public static int chronometer = 0x7f0a0118;

    public static int forever = 0x7f0a0234;

    public static int icon = 0x7f0a026d;

    public static int icon_group = 0x7f0a026f;

    public static int info = 0x7f0a0289;

    public static int italic = 0x7f0a0294;

    public static int line1 = 0x7f0a02ad;

    public static int line3 = 0x7f0a02ae;

    public static int normal = 0x7f0a0354;

    public static int notification_background = 0x7f0a0357;

    public static int notification_main_column = 0x7f0a0358;

    public static int notification_main_column_container = 0x7f0a0359;

    public static int right_icon = 0x7f0a03df;

    public static int right_side = 0x7f0a03e0;

    public static int tag_transition_group = 0x7f0a0483;

    public static int tag_unhandled_key_event_manager = 0x7f0a0484;

    public static int tag_unhandled_key_listeners = 0x7f0a0485;

    public static int text = 0x7f0a048a;

    public static int text2 = 0x7f0a048b;

    public static int time = 0x7f0a04a1;

    public static int title = 0x7f0a04a4;

    private id() {}
  }

  public static final class integer {

    public static int status_bar_notification_info_maxnum = 0x7f0b004d;

    private integer() {}
  }

  public static final class layout {

    public static int notification_action = 0x7f0d00b0;

    public static int notification_action_tombstone = 0x7f0d00b1;

    public static int notification_template_custom_big = 0x7f0d00b8;

    public static int notification_template_icon_group = 0x7f0d00b9;

    public static int notification_template_part_chronometer = 0x7f0d00bd;

    public static int notification_template_part_time = 0x7f0d00be;

    private layout() {}
  }

  public static final class string {

    public static int status_bar_notification_info_overflow = 0x7f140236;

    private string() {}
  }

  public static final class style {

    public static int TextAppearance_Compat_Notification = 0x7f15026c;

    public static int TextAppearance_Compat_Notification_Info = 0x7f15026d;

    public static int TextAppearance_Compat_Notification_Line2 = 0x7f15026f;

    public static int TextAppearance_Compat_Notification_Time = 0x7f150272;

    public static int TextAppearance_Compat_Notification_Title = 0x7f150274;

    public static int Widget_Compat_NotificationActionContainer = 0x7f15040f;

    public static int Widget_Compat_NotificationActionText = 0x7f150410;

    private style() {}
  }

  public static final class styleable {

    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;

    public static int FontFamily_fontProviderFetchTimeout = 4;

    public static int FontFamily_fontProviderPackage = 5;

    public static int FontFamily_fontProviderQuery = 6;

    public static int FontFamily_fontProviderSystemFontFamily = 7;

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    public static int[] ColorStateListItem = new int[] {
      android.R.attr.color,
      android.R.attr.alpha,
      android.R.attr.lStar,
      0x7f04003b,
      0x7f040383
    };

    public static int[] FontFamily = new int[] {
      0x7f0402ca,
      0x7f0402cb,
      0x7f0402cc,
      0x7f0402cd,
      0x7f0402ce,
      0x7f0402cf,
      0x7f0402d0,
      0x7f0402d1
    };

    public static int[] FontFamilyFont = new int[] {
      android.R.attr.font,
      android.R.attr.fontWeight,
      android.R.attr.fontStyle,
      android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings,
      0x7f0402c8,
      0x7f0402d2,
      0x7f0402d3,
      0x7f0402d4,
      0x7f0406a8
    };

    public static int[] GradientColor = new int[] {
      android.R.attr.startColor,
      android.R.attr.endColor,
      android.R.attr.type,
      android.R.attr.centerX,
      android.R.attr.centerY,
      android.R.attr.gradientRadius,
      android.R.attr.tileMode,
      android.R.attr.centerColor,
      android.R.attr.startX,
      android.R.attr.startY,
      android.R.attr.endX,
      android.R.attr.endY
    };

    public static int[] GradientColorItem = new int[] {android.R.attr.color, android.R.attr.offset};

    private styleable() {}
  }
}
