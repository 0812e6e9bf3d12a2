package com.prirovio.android.expert;

public final class R {

	private R() {}

	public static final class anim {
		private anim() {}

		public static final int anim_buffer = 2130771980;
		public static final int anim_dialog_in = 2130771981;
		public static final int anim_dialog_in_alpha = 2130771982;
		public static final int anim_dialog_in_from_bottom = 2130771983;
		public static final int anim_dialog_out = 2130771984;
		public static final int anim_dialog_out_alpha = 2130771985;
		public static final int anim_dialog_out_to_bottom = 2130771986;
		public static final int anim_dialog_right_in = 2130771987;
		public static final int anim_dialog_right_out = 2130771988;
		public static final int anim_downloading = 2130771989;
		public static final int anim_fade_scale_out = 2130771991;
		public static final int anim_play_download = 2130771998;
		public static final int anim_switcher_buffer = 2130771999;
		public static final int cover_rotate = 2130772012;
		public static final int fade_in = 2130772017;
		public static final int fade_out = 2130772019;
		public static final int progress_rotate = 2130772046;
		public static final int rotating = 2130772052;
		public static final int reverse_anim = 2130772051;
	}

	public static final class array {
		private array() {}

		public static final int emoji = 2130903040;
	}

	public static final class attr {
		private attr() {}

		public static final int animate = 2130968628;
		public static final int clipPadding = 2130968805;
		public static final int centered = 2130968759;

		public static final int fadeDelay = 2130969055;
		public static final int fadeLength = 2130969056;
		public static final int fades = 2130969057;
		public static final int fillColor = 2130969063;

		public static final int footerLineHeight = 2130969115;
		public static final int footerColor = 2130969111;
		public static final int footerIndicatorHeight = 2130969112;
		public static final int footerPadding = 2130969116;
		public static final int footerIndicatorStyle = 2130969113;
		public static final int footerIndicatorUnderlinePadding = 2130969114;

		public static final int gapWidth = 2130969122;

		public static final int linePosition = 2130969311;
		public static final int lineWidth = 2130969313;

		public static final int mlpb_enable_circle_background = 2130969409;
		public static final int mlpb_background_color = 2130969408;
		public static final int mlpb_arrow_height = 2130969406;
		public static final int mlpb_arrow_width = 2130969407;
		public static final int mlpb_inner_radius = 2130969410;
		public static final int mlpb_max = 2130969411;
		public static final int mlpb_progress_stoke_width = 2130969414;
		public static final int mlpb_progress_color = 2130969413;
		public static final int mlpb_progress_text_color = 2130969415;
		public static final int mlpb_progress = 2130969412;
		public static final int mlpb_progress_text_size = 2130969416;
		public static final int mlpb_progress_text_visibility = 2130969417;
		public static final int mlpb_show_arrow = 2130969418;

		public static final int pageColor = 2130969509;

		public static final int radius = 2130969552;

		public static final int strokeWidth = 2130969717;
		public static final int strokeColor = 2130969716;
		public static final int snap = 2130969649;
		public static final int spotColor = 2130969655;

		public static final int selectedColor = 2130969599;
		public static final int selectedBold = 2130969598;

		public static final int titlePadding = 2130969877;
		public static final int topPadding = 2130969896;
		public static final int text = 2130969771;
		public static final int text_size = 2130969833;

		public static final int border_inside_color = 2130968701;
		public static final int border_outside_color = 2130968702;
		public static final int border_thickness = 2130968703;

		public static final int right_icon = 2130969568;
		public static final int right_text = 2130969569;

		public static final int unselectedColor = 2130969924;

		public static final int vpiUnderlinePageIndicatorStyle = 2130969953;
		public static final int vpiCirclePageIndicatorStyle = 2130969948;
		public static final int vpiTabPageIndicatorStyle = 2130969951;
		public static final int vpiTitlePageIndicatorStyle = 2130969952;
		public static final int vpiIconPageIndicatorStyle = 2130969949;
		public static final int vpiLinePageIndicatorStyle = 2130969950;

		public static final int std_c3a_title = 2130969697;
		public static final int std_button_text = 2130969684;
		public static final int std_header_title = 2130969714;
		public static final int std_show_divider = 2130969715;
		public static final int std_c3a_bottom_content_1 = 2130969685;
		public static final int std_c3a_bottom_content_2 = 2130969686;
		public static final int std_c3a_bottom_content_3 = 2130969687;
		public static final int std_c3a_center_content_1 = 2130969688;
		public static final int std_c3a_center_content_2 = 2130969689;
		public static final int std_c3a_icon_bottom_1 = 2130969690;
		public static final int std_c3a_icon_bottom_2 = 2130969691;
		public static final int std_c3a_icon_bottom_3 = 2130969692;
		public static final int std_c3a_icon_bottom_left = 2130969693;
		public static final int std_c3a_icon_top_left = 2130969694;
		public static final int std_c3a_image = 2130969695;
		public static final int std_c3a_show_divider = 2130969696;
		public static final int std_c3b_bottom_content_1 = 2130969698;
		public static final int std_c3b_bottom_content_2 = 2130969699;
		public static final int std_c3b_bottom_content_3 = 2130969700;
		public static final int std_c3b_icon_bottom_1 = 2130969705;
		public static final int std_c3b_icon_bottom_2 = 2130969706;
		public static final int std_c3b_icon_bottom_3 = 2130969707;
		public static final int std_c3b_icon_bottom_left = 2130969708;
		public static final int std_c3b_icon_button = 2130969709;
		public static final int std_c3b_icon_top_left = 2130969710;
		public static final int std_c3b_title = 2130969713;
		public static final int std_c3b_image = 2130969711;
		public static final int std_c3b_show_divider = 2130969712;
		public static final int std_c3b_button_text = 2130969701;
		public static final int std_c3b_button_text_color = 2130969702;
		public static final int std_c3b_center_content_1 = 2130969703;
		public static final int std_c3b_center_content_2 = 2130969704;

		public static final int toggleBorderWidth = 2130969885;
		public static final int onColor = 2130969486;
		public static final int offBorderColor = 2130969483;
		public static final int offColor = 2130969484;
		public static final int bg_color = 2130968696;
		public static final int title_style = 2130969883;
		public static final int title_text = 2130969884;
	}

	public static final class bool {
		private bool() {}

		public static final int default_circle_indicator_centered = 2131034114;
		public static final int default_circle_indicator_snap = 2131034115;
		public static final int default_line_indicator_centered = 2131034116;
		public static final int default_title_indicator_selected_bold = 2131034117;
		public static final int default_underline_indicator_fades = 2131034118;
	}

	public static final class color {
		private color() {}

		public static final int mainTitle = 2131100315;
		public static final int black = 2131099735;
		public static final int gay_purple = 2131099853;
		public static final int gray = 2131099856;
		public static final int gray_light = 2131099860;
		public static final int gray_holo_dark = 2131099858;
		public static final int gray_holo_light = 2131099859;
		public static final int gray_bright = 2131099857;
		public static final int green = 2131099861;
		public static final int blue_bright = 2131099743;
		public static final int blue_dark = 2131099745;
		public static final int blue_darker = 2131099746;
		public static final int blue_darker_pressed = 2131099747;
		public static final int blue_pdf_button = 2131099751;
		public static final int dark_blue_information = 2131099781;
		public static final int blue_light = 2131099749;
		public static final int btn_blue_dark = 2131099759;
		public static final int divider = 2131099837;
		public static final int divider_alpha = 2131099838;
		public static final int info_title = 2131099875;
		public static final int info_title_desc = 2131099876;
		public static final int main_bg = 2131100316;
		public static final int main_bg_transparent = 2131100317;
		public static final int notice_time = 2131100542;
		public static final int notice_title = 2131100543;
		public static final int mask_text_blue = 2131100318;
		public static final int orange_edit = 2131100548;
		public static final int orange_light = 2131100550;
		public static final int orange_available_withdraw = 2131100546;
		public static final int orange_dark = 2131100547;
		public static final int orange_extracting = 2131100549;
		public static final int orange_money = 2131100551;
		public static final int paragraphText = 2131100552;
		public static final int paragraphTextDarker = 2131100553;
		public static final int red_pdf_button = 2131100577;
		public static final int red_dark = 2131100572;
		public static final int red_light = 2131100573;
		public static final int red_mistake = 2131100574;
		public static final int scanTitle = 2131100585;
		public static final int shape_bg_edge = 2131100593;
		public static final int shape_bg_edge_mask = 2131100594;
		public static final int speech_title_tag = 2131100598;
		public static final int selectable = 2131100592;
		public static final int seek_bar_blue = 2131100590;
		public static final int speech_editText_hint = 2131100596;
		public static final int titleBar_background_white = 2131100633;
		public static final int tab_bg_color = 2131100619;
		public static final int tab_text_selected = 2131100621;
		public static final int tab_text_unselected = 2131100622;
		public static final int transparent = 2131100637;
		public static final int tv_color_orange = 2131100638;
		public static final int white = 2131100657;
		public static final int edit_soid = 2131099839;
		public static final int gold_recommend = 2131099854;
		public static final int hot_free_blue = 2131099870;
		public static final int hot_free_yellow = 2131099871;
		public static final int grey_info_blank = 2131099865;
		public static final int tag_experience = 2131100625;
		public static final int tag = 2131100623;
		public static final int tag_bg = 2131100624;
		public static final int tag_text = 2131100627;
		public static final int test = 2131100628;
		public static final int float_bg = 2131099850;
		public static final int guide_dialog_mask = 2131099867;
		public static final int experience_tag_color_1 = 2131099843;
		public static final int experience_tag_color_2 = 2131099844;
		public static final int experience_tag_color_3 = 2131099845;
		public static final int experience_tag_color_4 = 2131099846;
		public static final int experience_tag_color_5 = 2131099847;
		public static final int red_packet_yellow = 2131100576;
		public static final int money_golden = 2131100483;
		public static final int image_mask = 2131099872;
		public static final int image_mask_half_black = 2131099873;
		public static final int select_golden = 2131100591;
		public static final int user_info_mask = 2131100641;
		public static final int role_switch_button = 2131100584;
		public static final int green_we_chart = 2131099864;
		public static final int dialog_btn_blue_pressed = 2131099829;
		public static final int dialog_btn_blue_unpressed = 2131099830;
		public static final int dialog_btn_green_pressed = 2131099831;
		public static final int dialog_btn_green_unpressed = 2131099832;
		public static final int conference_text_blue = 2131099780;
		public static final int button_grey = 2131099763;
		public static final int btn_blue_unselected = 2131099760;
		public static final int gold_recommend_dark = 2131099855;
		public static final int visitor_project_orange = 2131100645;
		public static final int visitor_project_bg = 2131100644;
		public static final int bg_divider_conference = 2131099721;
		public static final int bg_conference_bg_free = 2131099712;
		public static final int bg_conference_text_free = 2131099717;
		public static final int bg_conference_bg_monthly = 2131099713;
		public static final int bg_conference_text_monthly = 2131099718;
		public static final int bg_conference_bg_not_free = 2131099714;
		public static final int bg_conference_text_not_free = 2131099719;
		public static final int bg_conference_bg_purchased = 2131099715;
		public static final int bg_conference_bg_client_purchased = 2131099711;
		public static final int bg_conference_text_purchased = 2131099720;
		public static final int bg_conference_text_client_purchased = 2131099716;
		public static final int bg_industry_tag_selected_bg = 2131099723;
		public static final int bg_industry_tag_selected_text = 2131099724;
		public static final int bg_color_gray_tag = 2131099710;
		public static final int text_color_gray_tag = 2131100631;
		public static final int tv_month_unselect_bg = 2131100640;
		public static final int tv_month_unselect = 2131100639;
		public static final int info_title_home = 2131099877;
		public static final int new_info_title = 2131100539;
		public static final int news_tag_default = 2131100541;
		public static final int blue_client_search_text = 2131099744;
		public static final int bg_recommend_thread = 2131099728;
		public static final int bg_recommend_fee = 2131099725;
		public static final int bg_recommend_red_packet = 2131099726;
		public static final int bg_recommend_red_packet_fee = 2131099727;
		public static final int tab_bottom_main = 2131100620;
		public static final int bg_client_topic_home = 2131099709;
		public static final int bg_client_project_bar = 2131099707;
		public static final int bg_client_project_bar_select = 2131099708;
		public static final int bg_blue_light_unselect = 2131099706;
		public static final int bg_blue_dark_unselect = 2131099705;
		public static final int bg_tag_recommend_date = 2131099733;
		public static final int bg_tag_recommend = 2131099732;
		public static final int paragraph_gray_topic = 2131100555;
		public static final int paragraph_dark_gray_topic = 2131100554;
		public static final int text_blue_spread = 2131100630;
		public static final int text_topic_scan_black = 2131100632;
		public static final int blue_ali_pay = 2131099739;
		public static final int pay_ask_blue = 2131100556;
		public static final int blue_login_point = 2131099750;
		public static final int edittext_divider = 2131099840;
		public static final int right_title_blue = 2131100581;
		public static final int green_light = 2131099863;
		public static final int red_bill_text = 2131100571;
		public static final int blue_bill_text = 2131099742;
		public static final int blue_recommend_num = 2131099752;
		public static final int subscribe_item_normal_bg = 2131100607;
		public static final int subscribe_item_normal_stroke = 2131100608;
		public static final int subscribe_item_selected_bg = 2131100611;
		public static final int subscribe_item_disabled_bg = 2131100603;
		public static final int subscribe_item_disabled_stroke = 2131100604;
		public static final int subscribe_item_drag_bg = 2131100605;
		public static final int subscribe_item_drag_stroke = 2131100606;
		public static final int subscribe_item_pressed_bg = 2131100609;
		public static final int subscribe_item_pressed_stroke = 2131100610;
		public static final int subscribe_item_text_color = 2131100612;
		public static final int black_title_left = 2131099737;
		public static final int black_title_right = 2131099738;
		public static final int tag_select_blue = 2131100626;
		public static final int audio_progress = 2131099697;
		public static final int audio_second_progress = 2131099698;
		public static final int purple = 2131100568;
		public static final int visitor_project_text_color = 2131100646;
		public static final int blue_audio_already_play = 2131099740;
		public static final int blue_audio_not_play = 2131099741;
		public static final int bg_tag_color_blue_light = 2131099731;
		public static final int bg_round_light_white = 2131099729;
		public static final int bg_awards_recommend = 2131099704;
		public static final int titlebar = 2131100634;
		public static final int working_experience_dot = 2131100661;
		public static final int comment_tag_blue_bg = 2131099774;
		public static final int comment_tag_blue_text = 2131099775;
		public static final int comment_tag_yellow_text = 2131099777;
		public static final int article_author_blue = 2131099696;
		public static final int comment_paragraph_blue = 2131099773;
		public static final int blue_divider_viewpoint = 2131099748;
		public static final int viewpoint_background = 2131100642;
		public static final int viewpoint_title_red = 2131100643;
		public static final int comment_tag_blue_text_light = 2131099776;
		public static final int btn_dialog_blue_light = 2131099761;
		public static final int recommend_brown = 2131100570;
		public static final int recommend_bg_blue = 2131100569;
		public static final int red_packet_mention_yellow = 2131100575;
		public static final int speech_orange = 2131100597;
		public static final int project_red = 2131100567;
		public static final int project_blue = 2131100566;
		public static final int btn_dialog_yellow_light = 2131099762;
		public static final int grey_title_text = 2131099866;
		public static final int std_blue = 2131100599;
		public static final int std_orange = 2131100600;
		public static final int std_red = 2131100601;
		public static final int pink_shadow = 2131100557;
		public static final int research_level_1 = 2131100578;
		public static final int research_level_2 = 2131100579;
		public static final int research_level_3 = 2131100580;

		public static final int array_color_a = 2131099677;
		public static final int array_color_aku = 2131099678;
		public static final int array_color_b = 2131099679;
		public static final int array_color_blv = 2131099680;
		public static final int array_color_c = 2131099681;
		public static final int array_color_cmw = 2131099682;
		public static final int array_color_d = 2131099683;
		public static final int array_color_dnx = 2131099684;
		public static final int array_color_e = 2131099685;
		public static final int array_color_eoy = 2131099686;
		public static final int array_color_f = 2131099687;
		public static final int array_color_fpz = 2131099688;
		public static final int array_color_g = 2131099689;
		public static final int array_color_gq = 2131099690;
		public static final int array_color_h = 2131099691;
		public static final int array_color_hr = 2131099692;
		public static final int array_color_i = 2131099693;
		public static final int array_color_j = 2131099694;
		public static final int array_color_jt = 2131099695;
		public static final int background_mask_black = 2131099701;
		public static final int bg_expert_info_blue = 2131099722;
		public static final int bg_tab_home = 2131099730;
		public static final int bgselectMethod = 2131099734;
		public static final int conference_tag_text_black = 2131099778;
		public static final int conference_tag_text_blue = 2131099779;
		public static final int default_circle_indicator_fill_color = 2131099782;
		public static final int default_circle_indicator_page_color = 2131099783;
		public static final int default_circle_indicator_stroke_color = 2131099784;
		public static final int default_line_indicator_selected_color = 2131099785;
		public static final int default_line_indicator_unselected_color = 2131099786;
		public static final int default_title_indicator_footer_color = 2131099787;
		public static final int default_title_indicator_selected_color = 2131099788;
		public static final int default_title_indicator_text_color = 2131099789;
		public static final int default_underline_indicator_selected_color = 2131099790;
		public static final int expert_red = 2131099848;
		public static final int expert_tag = 2131099849;
		public static final int green_dark = 2131099862;
		public static final int image_mask_half_white = 2131099874;
		public static final int light_blue = 2131099878;
		public static final int listen_purple = 2131099879;
		public static final int new_paragraphText = 2131100540;
		public static final int share_item_text = 2131100595;
		public static final int std_red_tran = 2131100602;
		public static final int text_blue_dark = 2131100629;
		public static final int vpi__background_holo_dark = 2131100647;
		public static final int vpi__background_holo_light = 2131100648;
		public static final int vpi__bright_foreground_disabled_holo_dark = 2131100649;
		public static final int vpi__bright_foreground_disabled_holo_light = 2131100650;
		public static final int vpi__bright_foreground_holo_dark = 2131100651;
		public static final int vpi__bright_foreground_holo_light = 2131100652;
		public static final int vpi__bright_foreground_inverse_holo_dark = 2131100653;
		public static final int vpi__bright_foreground_inverse_holo_light = 2131100654;
		public static final int vpi__dark_theme = 2131100655;
		public static final int vpi__light_theme = 2131100656;
		public static final int white_low = 2131100659;

	}

	public static final class dimen {
		private dimen() {}

		public static final int mainTitle = 2131165759;
		public static final int activity_horizontal_margin = 2131165265;
		public static final int activity_vertical_margin = 2131165266;
		public static final int card_height = 2131165271;
		public static final int card_paddingBottom = 2131165272;
		public static final int card_paddingLeft = 2131165273;
		public static final int card_paddingRight = 2131165274;
		public static final int card_paddingTop = 2131165275;
		public static final int avatar_height = 2131165268;
		public static final int avatar_width = 2131165269;
		public static final int button_height = 2131165270;
		public static final int chance_detail_title_textsize = 2131165279;

		public static final int speech_list_title_textsize = 2131166010;
		public static final int tablay_height = 2131166011;
		public static final int titlebar_height = 2131166014;

		public static final int default_circle_indicator_radius = 2131165291;
		public static final int default_circle_indicator_stroke_width = 2131165292;
		public static final int default_line_indicator_gap_width = 2131165293;

		public static final int default_line_indicator_line_width = 2131165294;
		public static final int default_line_indicator_stroke_width = 2131165295;
		public static final int default_title_indicator_clip_padding = 2131165296;
		public static final int default_title_indicator_footer_indicator_height = 2131165297;
		public static final int default_title_indicator_footer_indicator_underline_padding = 2131165298;
		public static final int default_title_indicator_footer_line_height = 2131165299;
		public static final int default_title_indicator_footer_padding = 2131165300;
		public static final int default_title_indicator_text_size = 2131165301;
		public static final int default_title_indicator_title_padding = 2131165302;
		public static final int default_title_indicator_top_padding = 2131165303;

		public static final int chat_avatar = 2131165280;
		public static final int floatActionBtn_elevation = 2131165357;
		public static final int floatActionBtn_margin = 2131165358;
		public static final int infoview_divider_title = 2131165366;
		public static final int infoview_height = 2131165367;
		public static final int textSize_speech_apply_commit = 2131166012;
		public static final int textsize_expert_tag = 2131166013;
	}

	public static final class drawable {
		public static final int _icon_search_expert = 2131230760;
		public static final int add_img = 2131230840;
		public static final int anim_audio_progress = 2131230841;
		public static final int anim_bell_ring = 2131230842;
		public static final int anim_buffer = 2131230843;
		public static final int anim_download = 2131230844;
		public static final int anim_live_microphone = 2131230845;
		public static final int anim_microphone = 2131230846;
		public static final int anim_switcher_buffer = 2131230847;
		public static final int anim_viewpoint_play_indicatior = 2131230848;
		public static final int audio_pause = 2131230849;
		public static final int audio_play = 2131230850;
	}

	public static final class style {
		public static final int DialogAnimation = 2131951913;
		public static final int DialogAnimationAlpha = 2131951914;
		public static final int DialogAnimationAlphaWithNoTrans = 2131951915;
		public static final int DialogAnimationRight = 2131951916;
		public static final int DialogBottomAnimation = 2131951917;
		public static final int JPushTheme = 2131951918;
		public static final int KSHPickerDialog = 2131951919;
		public static final int KSHSoftwarePickerDialog = 2131951920;
		public static final int KSProgressBar = 2131951921;
		public static final int ToolBarStyle = 2131952385;
		public static final int ToolBarStyle_Base = 2131952386;
		public static final int ToolBarStyle_Event = 2131952387;
		public static final int TouchableItem = 2131952388;
		public static final int Widget = 2131952389;
		public static final int Widget_IconPageIndicator = 2131952476;
		public static final int card_bottom = 2131952776;
		public static final int card_bottom_selectable = 2131952777;
		public static final int card_middle = 2131952778;
		public static final int card_middle_selectable = 2131952779;
		public static final int card_padding = 2131952780;
		public static final int card_single = 2131952781;
		public static final int card_single_selectable = 2131952782;
		public static final int card_title = 2131952783;
		public static final int card_top = 2131952784;
		public static final int card_top_selectable = 2131952785;
		public static final int checkbox_emoji = 2131952786;
		public static final int checkbox_live_mute = 2131952787;
		public static final int editText = 2131952788;
		public static final int info_text_padding_style = 2131952790;
		public static final int info_text_style = 2131952791;
		public static final int mainTitle = 2131952792;
		public static final int play_download_progress = 2131952793;
		public static final int ratingbar = 2131952795;
		public static final int showDialog = 2131952796;
		public static final int speech_download = 2131952797;
		public static final int switcher_buffer = 2131952798;
		public static final int title_divider = 2131952799;
		public static final int TabLayoutTextStyle = 2131952039;
		public static final int AnimationTheme = 2131951630;
		public static final int TextAppearance_IWant = 2131952104;
		public static final int TextAppearance_TabPageIndicator = 2131952158;
		public static final int Widget_TabPageIndicator = 2131952775;
		public static final int TextAppearance_Widget_Event_Toolbar_Title = 2131952162;
		public static final int TextAppearance_conference_blue = 2131952163;
		public static final int TextAppearance_conference_grey = 2131952164;
		public static final int Project_tabLayout = 2131951959;
		public static final int AppSplashTheme = 2131951632;
		public static final int AppTheme = 2131951633;
		public static final int MyCheckBox = 2131951942;
		public static final int MyDialogStyle = 2131951943;
		public static final int MyTabTextStyle = 2131951944;
		public static final int Theme_PageIndicatorDefaults = 2131952270;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] Card3aView = {
				2130969685, 2130969686, 2130969687, 2130969688,
				2130969689, 2130969690, 2130969691, 2130969692,
				2130969693, 2130969694, 2130969695, 2130969696,
				2130969697
		};
		public static final int Card3aView_std_c3a_bottom_content_1 = 0;
		public static final int Card3aView_std_c3a_bottom_content_2 = 1;
		public static final int Card3aView_std_c3a_bottom_content_3 = 2;
		public static final int Card3aView_std_c3a_center_content_1 = 3;
		public static final int Card3aView_std_c3a_center_content_2 = 4;
		public static final int Card3aView_std_c3a_icon_bottom_1 = 5;
		public static final int Card3aView_std_c3a_icon_bottom_2 = 6;
		public static final int Card3aView_std_c3a_icon_bottom_3 = 7;
		public static final int Card3aView_std_c3a_icon_bottom_left = 8;
		public static final int Card3aView_std_c3a_icon_top_left = 9;
		public static final int Card3aView_std_c3a_image = 10;
		public static final int Card3aView_std_c3a_show_divider = 11;
		public static final int Card3aView_std_c3a_title = 12;
		public static final int[] Card3bView = {
				2130969698, 2130969699, 2130969700, 2130969701,
				2130969702, 2130969703, 2130969704, 2130969705,
				2130969706, 2130969707, 2130969708, 2130969709,
				2130969710, 2130969711, 2130969712, 2130969713
		};
		public static final int Card3bView_std_c3b_bottom_content_1 = 0;
		public static final int Card3bView_std_c3b_bottom_content_2 = 1;
		public static final int Card3bView_std_c3b_bottom_content_3 = 2;
		public static final int Card3bView_std_c3b_button_text = 3;
		public static final int Card3bView_std_c3b_button_text_color = 4;
		public static final int Card3bView_std_c3b_center_content_1 = 5;
		public static final int Card3bView_std_c3b_center_content_2 = 6;
		public static final int Card3bView_std_c3b_icon_bottom_1 = 7;
		public static final int Card3bView_std_c3b_icon_bottom_2 = 8;
		public static final int Card3bView_std_c3b_icon_bottom_3 = 9;
		public static final int Card3bView_std_c3b_icon_bottom_left = 10;
		public static final int Card3bView_std_c3b_icon_button = 11;
		public static final int Card3bView_std_c3b_icon_top_left = 12;
		public static final int Card3bView_std_c3b_image = 13;
		public static final int Card3bView_std_c3b_show_divider = 14;
		public static final int Card3bView_std_c3b_title = 15;
		public static final int[] CircleImageView = {
				2130968701, 2130968702, 2130968703
		};
		public static final int CircleImageView_border_inside_color = 0;
		public static final int CircleImageView_border_outside_color = 1;
		public static final int CircleImageView_border_thickness = 2;
		public static final int[] CirclePageIndicator = {
				16842948, 16842964, 2130968759, 2130969063,
				2130969509, 2130969552, 2130969649, 2130969716, 2130969717
		};
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		public static final int CirclePageIndicator_strokeWidth = 8;
		public static final int[] CircleProgressBar = {
				2130969406, 2130969407, 2130969408, 2130969409,
				2130969410, 2130969411, 2130969412, 2130969413,
				2130969414, 2130969415, 2130969416, 2130969417,
				2130969418
		};
		public static final int CircleProgressBar_mlpb_arrow_height = 0;
		public static final int CircleProgressBar_mlpb_arrow_width = 1;
		public static final int CircleProgressBar_mlpb_background_color = 2;
		public static final int CircleProgressBar_mlpb_enable_circle_background = 3;
		public static final int CircleProgressBar_mlpb_inner_radius = 4;
		public static final int CircleProgressBar_mlpb_max = 5;
		public static final int CircleProgressBar_mlpb_progress = 6;
		public static final int CircleProgressBar_mlpb_progress_color = 7;
		public static final int CircleProgressBar_mlpb_progress_stoke_width = 8;
		public static final int CircleProgressBar_mlpb_progress_text_color = 9;
		public static final int CircleProgressBar_mlpb_progress_text_size = 10;
		public static final int CircleProgressBar_mlpb_progress_text_visibility = 11;
		public static final int CircleProgressBar_mlpb_show_arrow = 12;
		public static final int[] KSHTitleBar = {
				2130969568, 2130969569, 2130969883, 2130969884
		};
		public static final int KSHTitleBar_right_icon = 0;
		public static final int KSHTitleBar_right_text = 1;
		public static final int KSHTitleBar_title_style = 2;
		public static final int KSHTitleBar_title_text = 3;
		public static final int[] LinePageIndicator = {
				16842964, 2130968759, 2130969122, 2130969313,
				2130969599, 2130969717, 2130969924
		};
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 2;
		public static final int LinePageIndicator_lineWidth = 3;
		public static final int LinePageIndicator_selectedColor = 4;
		public static final int LinePageIndicator_strokeWidth = 5;
		public static final int LinePageIndicator_unselectedColor = 6;
		public static final int[] RoundBgTextView = {
				2130968696, 2130969771, 2130969833
		};
		public static final int RoundBgTextView_bg_color = 0;
		public static final int RoundBgTextView_text = 1;
		public static final int RoundBgTextView_text_size = 2;
		public static final int[] StdHeader1View = {
				2130969684, 2130969714, 2130969715
		};
		public static final int StdHeader1View_std_button_text = 0;
		public static final int StdHeader1View_std_header_title = 1;
		public static final int StdHeader1View_std_show_divider = 2;
		public static final int[] TitlePageIndicator = {
				16842901, 16842904, 16842964, 2130968805,
				2130969111, 2130969112, 2130969113, 2130969114,
				2130969115, 2130969116, 2130969311, 2130969598,
				2130969599, 2130969877, 2130969896
		};
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 3;
		public static final int TitlePageIndicator_footerColor = 4;
		public static final int TitlePageIndicator_footerIndicatorHeight = 5;
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
		public static final int TitlePageIndicator_footerLineHeight = 8;
		public static final int TitlePageIndicator_footerPadding = 9;
		public static final int TitlePageIndicator_linePosition = 10;
		public static final int TitlePageIndicator_selectedBold = 11;
		public static final int TitlePageIndicator_selectedColor = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] ToggleButton = {
				2130968628, 2130969483, 2130969484, 2130969486,
				2130969655, 2130969885
		};
		public static final int ToggleButton_animate = 0;
		public static final int ToggleButton_offBorderColor = 1;
		public static final int ToggleButton_offColor = 2;
		public static final int ToggleButton_onColor = 3;
		public static final int ToggleButton_spotColor = 4;
		public static final int ToggleButton_toggleBorderWidth = 5;
		public static final int[] UnderlinePageIndicator = {
				16842964, 2130969055, 2130969056, 2130969057,
				2130969599
		};
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 1;
		public static final int UnderlinePageIndicator_fadeLength = 2;
		public static final int UnderlinePageIndicator_fades = 3;
		public static final int UnderlinePageIndicator_selectedColor = 4;
		public static final int[] ViewPagerIndicator = {
				2130969948, 2130969949, 2130969950, 2130969951,
				2130969952, 2130969953
		};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		private styleable() {
		}
	}

	public static final class xml {
		public static final int file_paths = 2132082688;
		public static final int jpush_file_paths = 2132082689;
		public static final int network_security_config = 2132082690;

		private xml() {
		}
	}
}
