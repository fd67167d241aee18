package garrolor.umengshare;

public final class R {
  private R() {}

  public static final class animator {
    public static final int popup_enter_animation_translation_up = 2130837518;
    public static final int popup_exit_animation_translation_down = 2130837519;

    private animator() {}
  }

  public static final class color {
    public static final int umeng_socialize_color_group = 2131099950;
    public static final int umeng_socialize_comments_bg = 2131099951;
    public static final int umeng_socialize_divider = 2131099952;
    public static final int umeng_socialize_edit_bg = 2131099953;
    public static final int umeng_socialize_grid_divider_line = 2131099954;
    public static final int umeng_socialize_list_item_bgcolor = 2131099955;
    public static final int umeng_socialize_list_item_textcolor = 2131099956;
    public static final int umeng_socialize_shareactivity = 2131099957;
    public static final int umeng_socialize_shareactivitydefault = 2131099958;
    public static final int umeng_socialize_text_friends_list = 2131099959;
    public static final int umeng_socialize_text_share_content = 2131099960;
    public static final int umeng_socialize_text_time = 2131099961;
    public static final int umeng_socialize_text_title = 2131099962;
    public static final int umeng_socialize_text_ucenter = 2131099963;
    public static final int umeng_socialize_ucenter_bg = 2131099964;
    public static final int umeng_socialize_web_bg = 2131099965;

    private color() {}
  }

  public static final class dimen {
    public static final int alphabet_size = 2131165350;
    public static final int umeng_socialize_pad_window_height = 2131165550;
    public static final int umeng_socialize_pad_window_width = 2131165551;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_app_logo = 2131230887;

    public static final int ico_share_thum = 2131230908;
    public static final int umeng_socialize_back_icon = 2131231175;
    public static final int umeng_socialize_delete = 2131231176;
    public static final int umeng_socialize_edit_bg = 2131231177;
    public static final int umeng_socialize_menu_default = 2131231178;

    public static final int umeng_socialize_qq = 2131231179;
    public static final int umeng_socialize_qzone = 2131231180;
    public static final int umeng_socialize_tx = 2131231181;
    public static final int umeng_socialize_wechat = 2131231182;
    public static final int umeng_socialize_wxcircle = 2131231183;

    private drawable() {}
  }

  public static final class id {
    public static final int id_1 = 2131296573;
    public static final int id_2 = 2131296574;
    public static final int id_3 = 2131296575;
    public static final int id_4 = 2131296576;
    public static final int id_5 = 2131296577;
    public static final int root = 2131297181;
    public static final int socialize_image_view = 2131297238;
    public static final int socialize_text_view = 2131297239;
    public static final int umeng_back = 2131297813;
    public static final int umeng_del = 2131297814;
    public static final int umeng_image_edge = 2131297815;
    public static final int umeng_share_btn = 2131297816;
    public static final int umeng_share_icon = 2131297817;
    public static final int umeng_socialize_share_bottom_area = 2131297818;
    public static final int umeng_socialize_share_edittext = 2131297819;
    public static final int umeng_socialize_share_titlebar = 2131297820;
    public static final int umeng_socialize_share_word_num = 2131297821;
    public static final int umeng_title = 2131297822;
    public static final int umeng_web_title = 2131297823;
    public static final int view_Share_QQ = 2131297856;

    public static final int view_Share_Qzone = 2131297857;

    public static final int view_Share_WXPengYouQuan = 2131297858;

    public static final int view_Share_WeiXin = 2131297859;

    public static final int view_Share_XinLang = 2131297860;

    private id() {}
  }

  public static final class layout {
    public static final int layout_menu_share = 2131493215;

    public static final int socialize_share_menu_item = 2131493261;
    public static final int umeng_socialize_share = 2131493276;

    private layout() {}
  }

  public static final class mipmap {
    public static final int share_pengyouquan = 2131624265;

    public static final int share_qq = 2131624266;

    public static final int share_qzone = 2131624267;

    public static final int share_weibo = 2131624268;

    public static final int share_weixin = 2131624269;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131755049;
    public static final int umeng_example_home_btn_plus = 2131755185;

    public static final int umeng_socialize_cancel_btn_str = 2131755186;
    public static final int umeng_socialize_content_hint = 2131755187;
    public static final int umeng_socialize_female = 2131755188;
    public static final int umeng_socialize_mail = 2131755189;
    public static final int umeng_socialize_male = 2131755190;
    public static final int umeng_socialize_send_btn_str = 2131755191;

    public static final int umeng_socialize_share = 2131755192;
    public static final int umeng_socialize_sharetodouban = 2131755193;

    public static final int umeng_socialize_sharetolinkin = 2131755194;
    public static final int umeng_socialize_sharetorenren = 2131755195;
    public static final int umeng_socialize_sharetosina = 2131755196;

    public static final int umeng_socialize_sharetotencent = 2131755197;
    public static final int umeng_socialize_sharetotwitter = 2131755198;
    public static final int umeng_socialize_sina = 2131755199;
    public static final int umeng_socialize_sms = 2131755200;
    public static final int umeng_socialize_text_add_custom_platform = 2131755201;

    public static final int umeng_socialize_text_alipay_key = 2131755202;

    public static final int umeng_socialize_text_dingding_key = 2131755203;
    public static final int umeng_socialize_text_douban_key = 2131755204;
    public static final int umeng_socialize_text_dropbox_key = 2131755205;
    public static final int umeng_socialize_text_evernote_key = 2131755206;
    public static final int umeng_socialize_text_facebook_key = 2131755207;

    public static final int umeng_socialize_text_facebookmessager_key = 2131755208;
    public static final int umeng_socialize_text_flickr_key = 2131755209;
    public static final int umeng_socialize_text_foursquare_key = 2131755210;
    public static final int umeng_socialize_text_googleplus_key = 2131755211;

    public static final int umeng_socialize_text_instagram_key = 2131755212;
    public static final int umeng_socialize_text_kakao_key = 2131755213;

    public static final int umeng_socialize_text_laiwangdynamic_key = 2131755214;

    public static final int umeng_socialize_text_line_key = 2131755215;
    public static final int umeng_socialize_text_linkedin_key = 2131755216;

    public static final int umeng_socialize_text_more_key = 2131755217;

    public static final int umeng_socialize_text_pinterest_key = 2131755218;
    public static final int umeng_socialize_text_pocket_key = 2131755219;

    public static final int umeng_socialize_text_qq_key = 2131755220;
    public static final int umeng_socialize_text_qq_zone_key = 2131755221;
    public static final int umeng_socialize_text_renren_key = 2131755222;

    public static final int umeng_socialize_text_sina_key = 2131755223;
    public static final int umeng_socialize_text_tencent_key = 2131755224;

    public static final int umeng_socialize_text_tumblr_key = 2131755225;
    public static final int umeng_socialize_text_twitter_key = 2131755226;
    public static final int umeng_socialize_text_vkontakte_key = 2131755227;
    public static final int umeng_socialize_text_waitting_share = 2131755228;

    public static final int umeng_socialize_text_weixin_circle_key = 2131755229;
    public static final int umeng_socialize_text_weixin_fav_key = 2131755230;
    public static final int umeng_socialize_text_weixin_key = 2131755231;
    public static final int umeng_socialize_text_wenxin_fav = 2131755232;
    public static final int umeng_socialize_text_whatsapp_key = 2131755233;


    public static final int umeng_socialize_text_ydnote_key = 2131755234;
    public static final int umeng_socialize_text_yixin_key = 2131755235;
    public static final int umeng_socialize_text_yixincircle_key = 2131755236;

    private string() {}
  }

  public static final class style {
    public static final int ACPLDialog = 2131820544;
    public static final int PopupAnimation_Translation_UpDown = 2131820771;

    public static final int Theme_UMDefault = 2131820927;
    public static final int Theme_UMDialog = 2131820928;
    public static final int divide = 2131821084;
    public static final int umeng_socialize_action_bar_item_im = 2131821104;
    public static final int umeng_socialize_action_bar_item_tv = 2131821105;
    public static final int umeng_socialize_action_bar_itemlayout = 2131821106;
    public static final int umeng_socialize_divider = 2131821107;
    public static final int umeng_socialize_edit_padding = 2131821108;
    public static final int umeng_socialize_list_item = 2131821109;
    public static final int umeng_socialize_popup_dialog = 2131821110;

    private style() {}
  }
}
