package com.prirovio.android.expert;

public final class R {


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
