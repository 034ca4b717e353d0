package com.solbenix.wdms.solbenix;

/** Application resource IDs. */
public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099682;
    public static int colorAccent = 2131099696;
    public static int ic_launcher_background = 2131099756;
    public static int ic_vwgk_background = 2131099757;
    public static int noti_background = 2131099843;
    public static int noti_list_border = 2131099844;
    public static int purple_200 = 2131099855;
    public static int purple_500 = 2131099856;
    public static int purple_700 = 2131099857;
    public static int teal_200 = 2131099871;
    public static int teal_700 = 2131099872;
    public static int white = 2131099877;

    private color() {}
  }

  public static final class dimen {
    public static int text_margin = 2131165599;

    private dimen() {}
  }

  public static final class drawable {
    public static int corp_check_bg = 2131230946;
    public static int corp_check_logo_1 = 2131230947;
    public static int corp_check_logo_2 = 2131230948;
    public static int corp_check_logo_3 = 2131230949;
    public static int et_bg_corp_check_corp = 2131230955;
    public static int ic_bio = 2131230960;
    public static int ic_check_0085ff = 2131230961;
    public static int ic_launcher_foreground = 2131230964;
    public static int ic_main_background = 2131230965;
    public static int ic_media = 2131230966;
    public static int ic_noti = 2131230971;
    public static int ic_wdms = 2131230972;
    public static int noti_border = 2131230994;
    public static int tv_bg_corp_check_login = 2131231011;
    public static int tv_bg_mfp_grant = 2131231012;
    public static int wdms_logo = 2131231013;
    public static int wdms_logo_287eff = 2131231014;

    private drawable() {}
  }

  public static final class id {
    public static int et_corp_check_corp = 2131296435;
    public static int frameLayout = 2131296454;
    public static int imageView = 2131296478;
    public static int imgNotiClose = 2131296479;
    public static int iv_corp_check_wdms_logo = 2131296487;
    public static int iv_main_wdms_logo = 2131296488;
    public static int ll_corp_check_corp_login_layout = 2131296502;
    public static int notiType = 2131296572;
    public static int recyceler_view = 2131296601;
    public static int textNotiTitle = 2131296691;
    public static int textView = 2131296696;
    public static int tv_app_init_confirm = 2131296722;
    public static int tv_corp_check_login = 2131296723;
    public static int tv_mfp_grant = 2131296724;
    public static int view_web_temp = 2131296736;
    public static int webView = 2131296739;

    private id() {}
  }

  public static final class layout {
    public static int activity_app_init_permission = 2131492892;
    public static int activity_corp_check = 2131492893;
    public static int activity_main = 2131492894;
    public static int activity_media_file_permission = 2131492895;
    public static int activity_web = 2131492896;
    public static int fragment_noti = 2131492915;
    public static int fragment_web_view = 2131492916;
    public static int noti_list = 2131492960;
    public static int progressbar_loading = 2131492967;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_close = 2131558400;
    public static int ic_launcher = 2131558401;
    public static int ic_launcher_round = 2131558402;
    public static int ic_noti = 2131558403;
    public static int ic_vwgk = 2131558404;
    public static int ic_vwgk_foreground = 2131558405;
    public static int ic_vwgk_launcher = 2131558406;
    public static int ic_vwgk_round = 2131558407;

    private mipmap() {}
  }

  public static final class string {
    public static int aip_comment = 2131755036;
    public static int aip_option_1_comment = 2131755037;
    public static int aip_option_1_title = 2131755038;
    public static int aip_option_2_comment = 2131755039;
    public static int aip_option_2_title = 2131755040;
    public static int aip_option_3_comment = 2131755041;
    public static int aip_option_3_title = 2131755042;
    public static int aip_revoke_comment = 2131755043;
    public static int aip_revoke_title = 2131755044;
    public static int aip_title = 2131755045;
    public static int allow = 2131755046;
    public static int app_name = 2131755048;
    public static int biometric_authentication = 2131755050;
    public static int biometric_cancelled = 2131755051;
    public static int biometric_failed = 2131755052;
    public static int biometric_prompt_message = 2131755053;
    public static int camera_permission_required = 2131755056;
    public static int cancel = 2131755057;
    public static int choose_photo_source = 2131755062;
    public static int customer_id = 2131755083;
    public static int default_notification_channel_id = 2131755085;
    public static int default_notification_channel_name = 2131755086;
    public static int fup_comment = 2131755099;
    public static int fup_revoke_comment = 2131755100;
    public static int fup_revoke_title = 2131755101;
    public static int fup_title = 2131755102;
    public static int gcm_defaultSenderId = 2131755103;
    public static int go_to_settings = 2131755105;
    public static int google_api_key = 2131755106;
    public static int google_app_id = 2131755107;
    public static int google_crash_reporting_api_key = 2131755108;
    public static int google_storage_bucket = 2131755109;
    public static int invalid_user_info = 2131755112;
    public static int msg_token_fmt = 2131755134;
    public static int network_error = 2131755170;
    public static int network_error_message = 2131755171;
    public static int no_biometric_enrolled = 2131755172;
    public static int notification = 2131755173;
    public static int ok = 2131755174;
    public static int optional = 2131755175;
    public static int optional_permission = 2131755176;
    public static int permission_needed = 2131755182;
    public static int permission_required_message = 2131755183;
    public static int permission_settings = 2131755184;
    public static int poor_network_connection = 2131755185;
    public static int press_again_to_exit = 2131755186;
    public static int project_id = 2131755187;
    public static int restart_after_update = 2131755188;
    public static int update_available = 2131755191;
    public static int update_message = 2131755192;

    private string() {}
  }

  public static final class style {
    public static int Theme_Wdms = 2131821012;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;
    public static int file_paths = 2131951618;

    private xml() {}
  }
}
