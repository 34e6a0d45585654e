package teldanex.dnt_lab.com.tiger_algebra_android;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int circleCrop = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
    }
    public static final class color {
        public static final int black=0x7f080000;
        public static final int button_gray=0x7f080001;
        public static final int common_action_bar_splitter=0x7f080002;
        public static final int common_signin_btn_dark_text_default=0x7f080003;
        public static final int common_signin_btn_dark_text_disabled=0x7f080004;
        public static final int common_signin_btn_dark_text_focused=0x7f080005;
        public static final int common_signin_btn_dark_text_pressed=0x7f080006;
        public static final int common_signin_btn_default_background=0x7f080007;
        public static final int common_signin_btn_light_text_default=0x7f080008;
        public static final int common_signin_btn_light_text_disabled=0x7f080009;
        public static final int common_signin_btn_light_text_focused=0x7f08000a;
        public static final int common_signin_btn_light_text_pressed=0x7f08000b;
        public static final int dark_grey =0x7f08000c;
        public static final int white=0x7f08000d;
        public static final int yell=0x7f08000e;
        public static final int common_signin_btn_text_dark=0x7f08000f;
        public static final int common_signin_btn_text_light=0x7f080010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070006;
        public static final int activity_vertical_margin=0x7f070007;
        public static final int buy_button_margin=0x7f070000;
        public static final int buy_header_height=0x7f070001;
        public static final int buy_header_logo_height=0x7f070004;
        public static final int buy_margin_top=0x7f070002;
        public static final int edit_text_size=0x7f070005;
        public static final int tiger_image_margin=0x7f070003;
    }
    public static final class drawable {
        public static final int actionbar_shadow=0x7f020000;
        public static final int back=0x7f020001;
        public static final int backspace_bg=0x7f020002;
        public static final int buy_button_bg=0x7f020003;
        public static final int clear_button_bg=0x7f020004;
        public static final int clear_text_button_bg=0x7f020005;
        public static final int close_button_icon=0x7f020006;
        public static final int common_full_open_on_phone=0x7f020007;
        public static final int common_ic_googleplayservices=0x7f020008;
        public static final int common_signin_btn_icon_dark=0x7f020009;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000a;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000d;
        public static final int common_signin_btn_icon_focus_dark=0x7f02000e;
        public static final int common_signin_btn_icon_focus_light=0x7f02000f;
        public static final int common_signin_btn_icon_light=0x7f020010;
        public static final int common_signin_btn_icon_normal_dark=0x7f020011;
        public static final int common_signin_btn_icon_normal_light=0x7f020012;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020013;
        public static final int common_signin_btn_icon_pressed_light=0x7f020014;
        public static final int common_signin_btn_text_dark=0x7f020015;
        public static final int common_signin_btn_text_disabled_dark=0x7f020016;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020018;
        public static final int common_signin_btn_text_disabled_light=0x7f020019;
        public static final int common_signin_btn_text_focus_dark=0x7f02001a;
        public static final int common_signin_btn_text_focus_light=0x7f02001b;
        public static final int common_signin_btn_text_light=0x7f02001c;
        public static final int common_signin_btn_text_normal_dark=0x7f02001d;
        public static final int common_signin_btn_text_normal_light=0x7f02001e;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001f;
        public static final int common_signin_btn_text_pressed_light=0x7f020020;
        public static final int continue_with_ads_bg=0x7f020021;
        public static final int enter_button=0x7f020022;
        public static final int exclamation=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int ic_plusone_medium_off_client=0x7f020025;
        public static final int ic_plusone_small_off_client=0x7f020026;
        public static final int ic_plusone_standard_off_client=0x7f020027;
        public static final int ic_plusone_tall_off_client=0x7f020028;
        public static final int letter_key_bg =0x7f020029;
        public static final int logo =0x7f02002a;
        public static final int number_key_bg =0x7f02002b;
        public static final int question =0x7f02002c;
        public static final int round_dark_grey =0x7f02002d;
        public static final int round_yellow =0x7f02002e;
        public static final int sign_key_bg =0x7f02002f;
        public static final int solve_button_bg =0x7f020030;
        public static final int splash_logo=0x7f020031;
        public static final int sym_keyboard_delete_tbl=0x7f020032;
        public static final int tapped_button_bg =0x7f020033;
        public static final int tiger =0x7f020034;
        public static final int tiger_algebra=0x7f020035;
        public static final int tiger_icon=0x7f020036;
    }
    public static final class id {
        public static final int action_settings=0x7f0c0014;
        public static final int adjust_height=0x7f0c0000;
        public static final int adjust_width=0x7f0c0001;
        public static final int background=0x7f0c0006;
        public static final int clearButton=0x7f0c000d;
        public static final int closeButton=0x7f0c0008;
        public static final int customKBView=0x7f0c0010;
        public static final int id=0x7f0c000a;
        public static final int inputEitText=0x7f0c000b;
        public static final int ll_keyboards=0x7f0c000c;
        public static final int none=0x7f0c0002;
        public static final int resultWebView=0x7f0c000e;
        public static final int rl_footer=0x7f0c000f;
        public static final int rl_header=0x7f0c0003;
        public static final int textView=0x7f0c0007;
        public static final int tv_buy_text=0x7f0c0005;
        public static final int v_first_page=0x7f0c0012;
        public static final int v_second_page=0x7f0c0013;
        public static final int v_shadow=0x7f0c0004;
        public static final int vp_kayboard=0x7f0c0011;
        public static final int wv_help=0x7f0c0009;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int activity_abstract=0x7f030000;
        public static final int activity_buy=0x7f030001;
        public static final int activity_custom_fullscreen_banner=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_splash=0x7f030005;
        public static final int fragment_key_board =0x7f030006;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
        public static final int menu_abstract = 0x7f0b0001;
        public static final int menu_buy = 0x7f0b0002;
        public static final int menu_custom_fullscreen_banner = 0x7f0b0003;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
    public static final class string {
        public static final int accept = 0x7f060020;
        public static final int action_settings = 0x7f060021;
        public static final int app_name = 0x7f060022;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060023;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060024;
        public static final int buy_now = 0x7f060025;
        public static final int buy_text = 0x7f060026;
        public static final int com_crashlytics_android_build_id = 0x7f060027;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text=0x7f060001;
        public static final int common_android_wear_update_title=0x7f060002;
        public static final int common_google_play_services_api_unavailable_text=0x7f060003;
        public static final int common_google_play_services_enable_button=0x7f060004;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
        public static final int common_google_play_services_install_button=0x7f060008;
        public static final int common_google_play_services_install_text_phone=0x7f060009;
        public static final int common_google_play_services_install_text_tablet=0x7f06000a;
        public static final int common_google_play_services_install_title=0x7f06000b;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
        public static final int common_google_play_services_network_error_text=0x7f06000f;
        public static final int common_google_play_services_network_error_title=0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
        public static final int common_google_play_services_notification_ticker=0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
        public static final int common_google_play_services_unknown_issue=0x7f060015;
        public static final int common_google_play_services_unsupported_text=0x7f060016;
        public static final int common_google_play_services_unsupported_title=0x7f060017;
        public static final int common_google_play_services_update_button=0x7f060018;
        public static final int common_google_play_services_update_text=0x7f060019;
        public static final int common_google_play_services_update_title=0x7f06001a;
        public static final int common_google_play_services_updating_text=0x7f06001b;
        public static final int common_google_play_services_updating_title=0x7f06001c;
        public static final int common_open_on_phone=0x7f06001d;
        public static final int common_signin_button_text=0x7f06001e;
        public static final int common_signin_button_text_long=0x7f06001f;
        public static final int continue_with_ads=0x7f060028;
        public static final int create_calendar_message=0x7f060029;
        public static final int create_calendar_title=0x7f06002a;
        public static final int decline=0x7f06002b;
        public static final int hello_blank_fragment=0x7f06002c;
        public static final int hello_world = 0x7f06002d;
        public static final int store_picture_message = 0x7f06002e;
        public static final int store_picture_title = 0x7f06002f;
        public static final int title_activity_abstract = 0x7f060030;
        public static final int title_activity_buy = 0x7f060031;
        public static final int title_activity_custom_fullscreen_banner = 0x7f060032;
        public static final int title_activity_help = 0x7f060033;
        public static final int title_activity_splash = 0x7f060034;
    }
    public static final class style {
        public static final int AppTheme = 0x7f0a0000;
        public static final int Theme_IAPTheme = 0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={ 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView={ 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
    }
    public static final class xml {
        public static final int keyboard_123=0x7f040000;
        public static final int keyboard_123_tbl=0x7f040001;
        public static final int keyboard_abc=0x7f040002;
        public static final int keyboard_abc_tbl=0x7f040003;
        public static final int keyboard_landcape=0x7f040004;
        public static final int keyboard_landcape_tbl=0x7f040005;
    }
    public R() 
    {
    }
}
