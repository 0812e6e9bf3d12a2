package com.prirovio.android.share;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ssdk_auth_title_back = 2131232024;
        public static final int ssdk_back_arr = 2131232025;
        public static final int ssdk_logo = 2131232026;
        public static final int ssdk_oks_classic_platform_cell_back = 2131232027;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131232028;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131232029;
        public static final int ssdk_oks_classic_progressbar = 2131232030;
        public static final int ssdk_oks_classic_qq = 2131232031;
        public static final int ssdk_oks_classic_qzone = 2131232032;
        public static final int ssdk_oks_classic_sinaweibo = 2131232033;
        public static final int ssdk_oks_classic_wechat = 2131232034;
        public static final int ssdk_oks_classic_wechatmoments = 2131232035;
        public static final int ssdk_oks_ptr_ptr = 2131232036;
        public static final int ssdk_title_div = 2131232037;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886110;
        public static final int ssdk_alipay = 2131886533;
        public static final int ssdk_alipay_client_inavailable = 2131886534;
        public static final int ssdk_alipaymoments = 2131886535;
        public static final int ssdk_bluetooth = 2131886536;
        public static final int ssdk_dingding = 2131886537;
        public static final int ssdk_douban = 2131886538;
        public static final int ssdk_dropbox = 2131886539;
        public static final int ssdk_email = 2131886540;
        public static final int ssdk_evernote = 2131886541;
        public static final int ssdk_facebook = 2131886542;
        public static final int ssdk_facebookmessenger = 2131886543;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131886544;
        public static final int ssdk_flickr = 2131886545;
        public static final int ssdk_foursquare = 2131886546;
        public static final int ssdk_gender_female = 2131886547;
        public static final int ssdk_gender_male = 2131886548;
        public static final int ssdk_google_plus_client_inavailable = 2131886549;
        public static final int ssdk_googleplus = 2131886550;
        public static final int ssdk_instagram = 2131886551;
        public static final int ssdk_instagram_client_inavailable = 2131886552;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131886553;
        public static final int ssdk_instapager_login_html = 2131886554;
        public static final int ssdk_instapaper = 2131886555;
        public static final int ssdk_instapaper_email = 2131886556;
        public static final int ssdk_instapaper_login = 2131886557;
        public static final int ssdk_instapaper_logining = 2131886558;
        public static final int ssdk_instapaper_pwd = 2131886559;
        public static final int ssdk_kaixin = 2131886560;
        public static final int ssdk_kakaostory = 2131886561;
        public static final int ssdk_kakaostory_client_inavailable = 2131886562;
        public static final int ssdk_kakaotalk = 2131886563;
        public static final int ssdk_kakaotalk_client_inavailable = 2131886564;
        public static final int ssdk_laiwang = 2131886565;
        public static final int ssdk_laiwang_client_inavailable = 2131886566;
        public static final int ssdk_laiwangmoments = 2131886567;
        public static final int ssdk_line = 2131886568;
        public static final int ssdk_line_client_inavailable = 2131886569;
        public static final int ssdk_linkedin = 2131886570;
        public static final int ssdk_meipai = 2131886571;
        public static final int ssdk_mingdao = 2131886572;
        public static final int ssdk_mingdao_share_content = 2131886573;
        public static final int ssdk_neteasemicroblog = 2131886574;
        public static final int ssdk_oks_cancel = 2131886575;
        public static final int ssdk_oks_confirm = 2131886576;
        public static final int ssdk_oks_contacts = 2131886577;
        public static final int ssdk_oks_multi_share = 2131886578;
        public static final int ssdk_oks_pull_to_refresh = 2131886579;
        public static final int ssdk_oks_refreshing = 2131886580;
        public static final int ssdk_oks_release_to_refresh = 2131886581;
        public static final int ssdk_oks_share = 2131886582;
        public static final int ssdk_oks_share_canceled = 2131886583;
        public static final int ssdk_oks_share_completed = 2131886584;
        public static final int ssdk_oks_share_failed = 2131886585;
        public static final int ssdk_oks_sharing = 2131886586;
        public static final int ssdk_pinterest = 2131886587;
        public static final int ssdk_pinterest_client_inavailable = 2131886588;
        public static final int ssdk_plurk = 2131886589;
        public static final int ssdk_pocket = 2131886590;
        public static final int ssdk_qq = 2131886591;
        public static final int ssdk_qq_client_inavailable = 2131886592;
        public static final int ssdk_qzone = 2131886593;
        public static final int ssdk_renren = 2131886594;
        public static final int ssdk_share_to_facebook = 2131886595;
        public static final int ssdk_share_to_googleplus = 2131886596;
        public static final int ssdk_share_to_mingdao = 2131886597;
        public static final int ssdk_share_to_qq = 2131886598;
        public static final int ssdk_share_to_qzone = 2131886599;
        public static final int ssdk_share_to_qzone_default = 2131886600;
        public static final int ssdk_share_to_youtube = 2131886601;
        public static final int ssdk_shortmessage = 2131886602;
        public static final int ssdk_sinaweibo = 2131886603;
        public static final int ssdk_sohumicroblog = 2131886604;
        public static final int ssdk_sohusuishenkan = 2131886605;
        public static final int ssdk_symbol_ellipsis = 2131886606;
        public static final int ssdk_tencentweibo = 2131886607;
        public static final int ssdk_tumblr = 2131886608;
        public static final int ssdk_twitter = 2131886609;
        public static final int ssdk_use_login_button = 2131886610;
        public static final int ssdk_vkontakte = 2131886611;
        public static final int ssdk_website = 2131886612;
        public static final int ssdk_wechat = 2131886613;
        public static final int ssdk_wechat_client_inavailable = 2131886614;
        public static final int ssdk_wechatfavorite = 2131886615;
        public static final int ssdk_wechatmoments = 2131886616;
        public static final int ssdk_weibo_oauth_regiseter = 2131886617;
        public static final int ssdk_weibo_upload_content = 2131886618;
        public static final int ssdk_whatsapp = 2131886619;
        public static final int ssdk_whatsapp_client_inavailable = 2131886620;
        public static final int ssdk_yixin = 2131886621;
        public static final int ssdk_yixin_client_inavailable = 2131886622;
        public static final int ssdk_yixinmoments = 2131886623;
        public static final int ssdk_youdao = 2131886624;
        public static final int ssdk_youtube = 2131886625;
    }
}
