package com.lantaro.life.matome2ch5ch;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int backgroundDialog = 2131099677;
        public static final int backgroundFooterNavButtons = 2131099678;
        public static final int backgroundHeaderTabs = 2131099679;
        public static final int darkGray = 2131099711;
        public static final int darkWhite = 2131099712;
        public static final int gntBlue = 2131099759;
        public static final int nonSelectedItem = 2131100413;
        public static final int perlWhite = 2131100416;
        public static final int primaryAkane = 2131100418;
        public static final int primaryBlack = 2131100419;
        public static final int primaryBlue = 2131100420;
        public static final int primaryGreen = 2131100421;
        public static final int primarySakura = 2131100422;
        public static final int purple_200 = 2131100431;
        public static final int purple_500 = 2131100432;
        public static final int purple_700 = 2131100433;
        public static final int secondaryAkane = 2131100436;
        public static final int secondarySakura = 2131100437;
        public static final int statusBarAkane = 2131100442;
        public static final int statusBarBlack = 2131100443;
        public static final int statusBarBlue = 2131100444;
        public static final int statusBarGreen = 2131100445;
        public static final int statusBarSakura = 2131100446;
        public static final int teal_200 = 2131100453;
        public static final int teal_400 = 2131100454;
        public static final int teal_700 = 2131100455;
        public static final int textColorPrimary = 2131100456;
        public static final int textColorSecondary = 2131100457;
        public static final int white = 2131100514;

        private color() {
        }
    }

    public static final class drawable {

        public static final int bottom_navigation_color = 2131230843;
        public static final int circle_disable_shape = 2131230852;
        public static final int circle_enable_for_black_shape = 2131230853;
        public static final int circle_enable_shape = 2131230854;
        public static final int ic_calendar_month_24dp = 2131230883;
        public static final int ic_dashboard_black_24dp = 2131230886;
        public static final int ic_download_24dp = 2131230887;
        public static final int ic_email_24dp = 2131230888;
        public static final int ic_error_outline_24dp = 2131230889;
        public static final int ic_home_black_24dp = 2131230890;
        public static final int ic_launcher_foreground = 2131230892;
        public static final int ic_noimage = 2131230900;
        public static final int ic_notifications_black_24dp = 2131230901;
        public static final int ic_rss_exist = 2131230902;
        public static final int ic_rss_stopped = 2131230903;
        public static final int ic_search_24dp = 2131230904;
        public static final int ic_settings_24dp = 2131230906;
        public static final int ic_star_24dp = 2131230907;
        public static final int ic_upload_24dp = 2131230908;
        public static final int ic_volunteer_activism_24dp = 2131230909;
        public static final int menu_check = 2131230931;
        public static final int menu_delete = 2131230932;
        public static final int old_matome_appicon = 2131230983;
        public static final int premiumplan_lp_1 = 2131230985;
        public static final int premiumplan_lp_2 = 2131230986;
        public static final int premiumplan_lp_3 = 2131230987;
        public static final int premiumplan_lp_4 = 2131230988;
        public static final int premiumplan_lp_5 = 2131230989;
        public static final int rounded_corners_shape = 2131230990;
        public static final int rounded_gray_shape = 2131230991;
        public static final int side_nav_bar = 2131230992;
        public static final int side_nav_bar_akane = 2131230993;

        private drawable() {
        }
    }

    public static final class string {

        public static final int app_app_review_request_description = 2131951644;
        public static final int app_name = 2131951645;
        public static final int app_notice_description = 2131951646;
        public static final int app_notice_title = 2131951647;
        public static final int app_notice_version = 2131951648;
        public static final int app_review_request_title = 2131951649;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951661;
        public static final int default_web_client_id = 2131951682;
        public static final int desc_add_site_empty = 2131951683;
        public static final int desc_article_add_site_empty = 2131951684;
        public static final int desc_article_search_empty = 2131951685;
        public static final int desc_bookmark_empty = 2131951686;
        public static final int desc_checked_format = 2131951687;
        public static final int desc_error_purchase = 2131951688;
        public static final int desc_finish_purchase = 2131951689;
        public static final int desc_history_clear = 2131951690;
        public static final int desc_img_download = 2131951691;
        public static final int desc_import_from_old_matome = 2131951692;
        public static final int desc_invisible_site = 2131951693;
        public static final int desc_ng_word_empty = 2131951694;
        public static final int desc_please_join_premium_plan = 2131951695;
        public static final int desc_please_join_premium_plan_in_add_site = 2131951696;
        public static final int desc_please_join_premium_plan_in_theme_color = 2131951697;
        public static final int desc_restart_app_from_changed_settings = 2131951698;
        public static final int desc_restart_app_from_changed_subscription = 2131951699;
        public static final int desc_restart_app_from_finish_appdata_import = 2131951700;
        public static final int desc_settings_item_app_start_view = 2131951701;
        public static final int desc_settings_item_auto_orientation = 2131951702;
        public static final int desc_settings_item_enable_added_site_fragment = 2131951703;
        public static final int desc_settings_item_enable_history_fragment = 2131951704;
        public static final int desc_settings_item_fling_horizon_switch_when_web = 2131951705;
        public static final int desc_settings_item_fling_horizon_when_web = 2131951706;
        public static final int desc_settings_item_ng_word_list_string = 2131951707;
        public static final int desc_settings_item_save_view_history = 2131951708;
        public static final int desc_settings_item_show_download_dialog = 2131951709;
        public static final int desc_settings_item_view_format_list_view = 2131951710;
        public static final int desc_show_bookmark_button = 2131951711;
        public static final int desc_show_thumbnail_list_view = 2131951712;
        public static final int desc_testing_confirm = 2131951713;
        public static final int error = 2131951715;
        public static final int error_add_site_finished = 2131951717;
        public static final int error_failed_load_data = 2131951718;
        public static final int error_finish_appdata_export = 2131951719;
        public static final int error_finish_appdata_import = 2131951720;
        public static final int error_host = 2131951721;
        public static final int error_img_download = 2131951723;
        public static final int error_input_url = 2131951724;
        public static final int error_no_response_from_input_url = 2131951725;
        public static final int error_not_found_app = 2131951726;
        public static final int error_not_found_browser_app = 2131951727;
        public static final int error_received_ssl_error = 2131951728;
        public static final int error_server = 2131951729;
        public static final int error_storage_access = 2131951730;
        public static final int error_unknown = 2131951731;
        public static final int gcm_defaultSenderId = 2131951739;
        public static final int google_api_key = 2131951740;
        public static final int google_app_id = 2131951741;
        public static final int google_crash_reporting_api_key = 2131951742;
        public static final int google_storage_bucket = 2131951743;
        public static final int label_action_added_site_this = 2131951747;
        public static final int label_action_article_added_site_this = 2131951748;
        public static final int label_action_article_this = 2131951749;
        public static final int label_action_ng_word_this = 2131951750;
        public static final int label_add_do = 2131951751;
        public static final int label_add_ng_word = 2131951752;
        public static final int label_add_site = 2131951753;
        public static final int label_add_site_multi = 2131951754;
        public static final int label_add_site_no_toppage = 2131951755;
        public static final int label_after = 2131951756;
        public static final int label_akane = 2131951757;
        public static final int label_all_select = 2131951758;
        public static final int label_always_dark = 2131951759;
        public static final int label_always_light = 2131951760;
        public static final int label_app_finish = 2131951761;
        public static final int label_article_latest = 2131951762;
        public static final int label_article_latest_short = 2131951763;
        public static final int label_article_ranking = 2131951764;
        public static final int label_article_ranking_short = 2131951765;
        public static final int label_article_re_search_title = 2131951766;
        public static final int label_article_search = 2131951767;
        public static final int label_article_search_title = 2131951768;
        public static final int label_article_site_list = 2131951769;
        public static final int label_article_users = 2131951770;
        public static final int label_article_users_short = 2131951771;
        public static final int label_black = 2131951772;
        public static final int label_bookmark = 2131951773;
        public static final int label_bookmark_short = 2131951774;
        public static final int label_bookmark_this = 2131951775;
        public static final int label_browser = 2131951776;
        public static final int label_bule = 2131951777;
        public static final int label_cancel = 2131951778;
        public static final int label_cancel_plan = 2131951779;
        public static final int label_close = 2131951780;
        public static final int label_confirm = 2131951781;
        public static final int label_connecting = 2131951782;
        public static final int label_contact = 2131951783;
        public static final int label_copy_error = 2131951784;
        public static final int label_copy_url = 2131951785;
        public static final int label_delete = 2131951786;
        public static final int label_delete_bookmark_this = 2131951787;
        public static final int label_delete_do = 2131951788;
        public static final int label_delete_history_do = 2131951789;
        public static final int label_delete_ng_word_this = 2131951790;
        public static final int label_delete_site_this = 2131951791;
        public static final int label_downgrade_to_plan1 = 2131951792;
        public static final int label_edit_text_hint = 2131951793;
        public static final int label_edit_title = 2131951794;
        public static final int label_export = 2131951795;
        public static final int label_export_userdata = 2131951796;
        public static final int label_finish = 2131951797;
        public static final int label_finish_purchase = 2131951798;
        public static final int label_finish_title = 2131951799;
        public static final int label_green = 2131951800;
        public static final int label_hide_site_this = 2131951801;
        public static final int label_history = 2131951802;
        public static final int label_history_clear = 2131951803;
        public static final int label_img_download_title = 2131951804;
        public static final int label_import = 2131951805;
        public static final int label_import_from_old_matome = 2131951806;
        public static final int label_input_next = 2131951807;
        public static final int label_law1 = 2131951808;
        public static final int label_loading = 2131951809;
        public static final int label_nav_header_icon = 2131951810;
        public static final int label_nav_header_subtitle = 2131951811;
        public static final int label_nav_header_title = 2131951812;
        public static final int label_need_restart = 2131951813;
        public static final int label_next = 2131951814;
        public static final int label_no_title = 2131951815;
        public static final int label_notice_from_developer = 2131951816;
        public static final int label_ok = 2131951817;
        public static final int label_open_browser = 2131951818;
        public static final int label_open_help = 2131951819;
        public static final int label_others = 2131951820;
        public static final int label_page1 = 2131951821;
        public static final int label_page2 = 2131951822;
        public static final int label_page3 = 2131951823;
        public static final int label_plan1 = 2131951824;
        public static final int label_plan2 = 2131951825;
        public static final int label_prev = 2131951826;
        public static final int label_privacy_policy = 2131951827;
        public static final int label_purchase = 2131951828;
        public static final int label_purple = 2131951829;
        public static final int label_reload = 2131951830;
        public static final int label_report = 2131951831;
        public static final int label_restart_rss_site_this = 2131951832;
        public static final int label_return = 2131951833;
        public static final int label_review = 2131951834;
        public static final int label_sakura = 2131951835;
        public static final int label_search_title = 2131951836;
        public static final int label_settings = 2131951837;
        public static final int label_settings_0_item_1 = 2131951838;
        public static final int label_settings_0_title = 2131951839;
        public static final int label_settings_browser_title = 2131951840;
        public static final int label_settings_color_theme_title = 2131951841;
        public static final int label_settings_font_size_title = 2131951842;
        public static final int label_settings_general_title = 2131951843;
        public static final int label_settings_higher_title = 2131951844;
        public static final int label_settings_item_app_start_select_view = 2131951845;
        public static final int label_settings_item_app_start_view = 2131951846;
        public static final int label_settings_item_auto_orientation = 2131951847;
        public static final int label_settings_item_browser = 2131951848;
        public static final int label_settings_item_dark_mode = 2131951849;
        public static final int label_settings_item_enable_added_site_fragment = 2131951850;
        public static final int label_settings_item_enable_finish_dialog = 2131951851;
        public static final int label_settings_item_enable_history_fragment = 2131951852;
        public static final int label_settings_item_fling_horizon_switch_when_web = 2131951853;
        public static final int label_settings_item_fling_horizon_when_web = 2131951854;
        public static final int label_settings_item_listview = 2131951855;
        public static final int label_settings_item_ng_word_list_string = 2131951856;
        public static final int label_settings_item_save_view_history = 2131951857;
        public static final int label_settings_item_show_download_dialog = 2131951858;
        public static final int label_settings_item_show_zoom_button = 2131951859;
        public static final int label_settings_item_theme_color = 2131951860;
        public static final int label_settings_item_view_format_list_view = 2131951861;
        public static final int label_settings_testing_title = 2131951862;
        public static final int label_settings_vol_control_title = 2131951863;
        public static final int label_share_do = 2131951864;
        public static final int label_show_bookmark_button = 2131951865;
        public static final int label_show_help = 2131951866;
        public static final int label_show_info = 2131951867;
        public static final int label_show_thumbnail_list_view = 2131951868;
        public static final int label_site_added = 2131951869;
        public static final int label_site_added_short = 2131951870;
        public static final int label_site_list = 2131951871;
        public static final int label_site_list_short = 2131951872;
        public static final int label_start_app = 2131951873;
        public static final int label_stop_rss_site_this = 2131951874;
        public static final int label_switch_sort = 2131951875;
        public static final int label_update = 2131951876;
        public static final int label_upgrade_to_plan2 = 2131951877;
        public static final int label_use_device_setting = 2131951878;
        public static final int label_userterms = 2131951879;
        public static final int label_web_search = 2131951880;
        public static final int label_what_is_premium_plan = 2131951881;
        public static final int label_what_is_rss_feed = 2131951882;
        public static final int message_add_site = 2131951921;
        public static final int message_add_site_delete = 2131951922;
        public static final int message_add_site_finished = 2131951923;
        public static final int message_add_site_finished_both = 2131951924;
        public static final int message_add_site_finished_multi = 2131951925;
        public static final int message_add_site_finished_multi_with_error = 2131951926;
        public static final int message_add_site_finished_no_rss_confirm = 2131951927;
        public static final int message_add_site_multi = 2131951928;
        public static final int message_add_site_note_no_plan = 2131951929;
        public static final int message_add_site_note_premium_plan = 2131951930;
        public static final int message_add_site_rss_restart = 2131951931;
        public static final int message_add_site_rss_stop = 2131951932;
        public static final int message_bookmark_delete = 2131951933;
        public static final int message_cache_delete = 2131951934;
        public static final int message_delete_download_article = 2131951935;
        public static final int message_delete_history_do = 2131951936;
        public static final int message_favorite_site = 2131951937;
        public static final int message_finish_appdata_export = 2131951938;
        public static final int message_img_download = 2131951939;
        public static final int message_ng_word_delete = 2131951940;
        public static final int message_not_exist_appdata = 2131951941;
        public static final int message_please_wait = 2131951942;
        public static final int project_id = 2131952027;
        public static final int share_text_format = 2131952039;
        public static final int url_app_store = 2131952195;
        public static final int url_contact = 2131952196;
        public static final int url_help = 2131952197;
        public static final int url_help_how_to_add_site = 2131952198;
        public static final int url_help_rss_feed = 2131952199;
        public static final int url_law1 = 2131952200;
        public static final int url_privacy_policy = 2131952201;
        public static final int url_subscription_store_page = 2131952202;
        public static final int url_userterms = 2131952203;
        public static final int view_history_empty = 2131952206;
        public static final int view_history_empty_and_disable = 2131952207;

        private string() {
        }
    }

    public static final class layout {

        public static final int activity_main = 2131492892;
        public static final int activity_main_parts_footer_layout = 2131492893;
        public static final int activity_main_parts_nav_host_fragment = 2131492894;
        public static final int activity_main_parts_nav_view_drawer = 2131492895;
        public static final int fragment_purchase = 2131492916;
        public static final int fragment_refreshable_listview = 2131492917;
        public static final int fragment_tab_pager = 2131492918;
        public static final int fragment_walk_through1 = 2131492919;
        public static final int fragment_walk_through2 = 2131492920;
        public static final int fragment_walk_through3 = 2131492921;
        public static final int fragment_walk_through4 = 2131492922;
        public static final int fragment_webview1 = 2131492923;
        public static final int fragment_welcome_pager = 2131492924;
        public static final int layout_dialog_appfinish = 2131492926;
        public static final int layout_dialog_edittext = 2131492927;
        public static final int layout_dialog_edittext_with_note = 2131492928;
        public static final int layout_listitem_added_site = 2131492929;
        public static final int layout_listitem_article = 2131492930;
        public static final int layout_listitem_article_bookmark = 2131492931;
        public static final int layout_listitem_footer = 2131492932;
        public static final int layout_listitem_header = 2131492933;
        public static final int layout_listitem_ngword = 2131492934;
        public static final int layout_listitem_site = 2131492935;
        public static final int layout_only_listview = 2131492936;
        public static final int nav_drawer_header_main = 2131492988;
        public static final int simple_list_item_for_listdialog = 2131493014;

        private layout() {
        }
    }

    public static final class array {

        public static final int app_start_view_entries = 2130903040;
        public static final int app_start_view_values = 2130903041;
        public static final int dark_mode_entries = 2130903042;
        public static final int dark_mode_values = 2130903043;
        public static final int select_add_site = 2130903044;
        public static final int select_switch_sort = 2130903045;
        public static final int theme_color_entries = 2130903046;
        public static final int theme_color_values = 2130903047;

        private array() {
        }
    }

    public static final class menu {

        public static final int activity_main_drawer = 2131623936;
        public static final int added_site_menu = 2131623937;
        public static final int article_history_menu = 2131623938;
        public static final int article_search_menu = 2131623939;
        public static final int bottom_nav_menu = 2131623940;
        public static final int fragment_refreshable_menu = 2131623941;
        public static final int internal_browser_menu = 2131623942;
        public static final int ng_word_menu = 2131623943;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_background = 2131689473;
        public static final int ic_launcher_foreground = 2131689474;
        public static final int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class id {

        public static final int adViewContainer = 2131296326;
        public static final int appBarLayout = 2131296340;
        public static final int button = 2131296364;
        public static final int buttonFreeToPlan1 = 2131296365;
        public static final int buttonFreeToPlan2 = 2131296366;
        public static final int buttonPlan1ToPlan2 = 2131296368;
        public static final int buttonPlan2ToPlan1 = 2131296369;
        public static final int buttonToContact = 2131296370;
        public static final int buttonToFree = 2131296371;
        public static final int checkbox = 2131296384;
        public static final int checkboxArea = 2131296385;
        public static final int checkboxDummy = 2131296386;
        public static final int constraintLayout = 2131296399;
        public static final int coordinatorLayout = 2131296406;
        public static final int disp_space = 2131296435;
        public static final int do_contact = 2131296436;
        public static final int do_export = 2131296437;
        public static final int do_import = 2131296438;
        public static final int drawerLayout = 2131296447;
        public static final int editNote = 2131296454;
        public static final int edittext = 2131296456;
        public static final int favoriteCheck = 2131296467;
        public static final int floatingActionButton = 2131296480;
        public static final int footerLayout = 2131296481;
        public static final int footerLayoutStub = 2131296482;
        public static final int footerProgress = 2131296483;
        public static final int footerText = 2131296484;
        public static final int fragment_article_search = 2131296486;
        public static final int fragment_article_site = 2131296487;
        public static final int fragment_ng_word = 2131296489;
        public static final int fragment_others = 2131296490;
        public static final int fragment_page0 = 2131296491;
        public static final int fragment_page1 = 2131296492;
        public static final int fragment_page2 = 2131296493;
        public static final int fragment_page3 = 2131296494;
        public static final int fragment_purchase = 2131296495;
        public static final int fragment_settings = 2131296496;
        public static final int fragment_webview1 = 2131296497;
        public static final int fragment_webview2 = 2131296498;
        public static final int fragment_welcome = 2131296499;
        public static final int headline = 2131296512;
        public static final int hiddenCheck = 2131296513;
        public static final int imageView = 2131296527;
        public static final int linearLayout = 2131296547;
        public static final int listView = 2131296549;
        public static final int listViewProgress = 2131296550;
        public static final int menu_add_ng_word = 2131296580;
        public static final int menu_add_site = 2131296581;
        public static final int menu_copy_url = 2131296582;
        public static final int menu_history_clear = 2131296583;
        public static final int menu_open_browser = 2131296584;
        public static final int menu_re_search_title = 2131296585;
        public static final int menu_refresh = 2131296586;
        public static final int menu_return = 2131296587;
        public static final int menu_share = 2131296588;
        public static final int menu_switch_sort = 2131296589;
        public static final int mobile_navigation = 2131296593;
        public static final int navHeaderLayout = 2131296625;
        public static final int navHeaderSubtitleView = 2131296626;
        public static final int navHostFragmentActivityMain = 2131296627;
        public static final int navHostFragmentActivityMainStub = 2131296628;
        public static final int navViewBottom = 2131296629;
        public static final int navViewDrawer = 2131296630;
        public static final int navViewDrawerStub = 2131296631;
        public static final int negativeButton = 2131296641;
        public static final int notification_view = 2131296653;
        public static final int onlyListView = 2131296657;
        public static final int positiveButton = 2131296688;
        public static final int purchaseMenuFooter = 2131296696;
        public static final int rssMark = 2131296709;
        public static final int rssStoppedMark = 2131296710;
        public static final int stopLabel = 2131296774;
        public static final int swipeRefreshLayout = 2131296779;
        public static final int tabs = 2131296782;
        public static final int textDate = 2131296798;
        public static final int textSiteTitle = 2131296800;
        public static final int textTitle = 2131296804;
        public static final int textView = 2131296806;
        public static final int thumbnail = 2131296816;
        public static final int title = 2131296818;
        public static final int toolbar = 2131296822;
        public static final int viewPager = 2131296853;
        public static final int walkThrough1Text1 = 2131296862;
        public static final int walkThrough1Text2 = 2131296863;
        public static final int walkThrough1Text3 = 2131296864;
        public static final int walkThrough1TextPrivacy = 2131296865;
        public static final int walkThrough1TextUserTerms = 2131296866;
        public static final int walkThrough2Layout = 2131296867;
        public static final int walkThrough2Radio1 = 2131296868;
        public static final int walkThrough2Radio2 = 2131296869;
        public static final int walkThrough2Radio3 = 2131296870;
        public static final int walkThrough2RadioGroup1 = 2131296871;
        public static final int walkThrough3Layout = 2131296872;
        public static final int walkThrough3Radio1 = 2131296873;
        public static final int walkThrough3Radio2 = 2131296874;
        public static final int walkThrough3Radio3 = 2131296875;
        public static final int walkThrough3Radio4 = 2131296876;
        public static final int walkThrough3RadioGroup1 = 2131296877;
        public static final int walkThrough4Layout = 2131296878;
        public static final int walkThrough4Radio1 = 2131296879;
        public static final int walkThrough4Radio2 = 2131296880;
        public static final int walkThrough4RadioGroup1 = 2131296881;
        public static final int walkThrough4SampleLayout = 2131296882;
        public static final int walkThrough4SampleLayout2 = 2131296883;
        public static final int walkThrough4textDate = 2131296884;
        public static final int walkThrough4textDate2 = 2131296885;
        public static final int walkThrough4textSiteTitle = 2131296886;
        public static final int walkThrough4textSiteTitle2 = 2131296887;
        public static final int walkThrough4textTitle = 2131296888;
        public static final int walkThrough4textTitle2 = 2131296889;
        public static final int walkThrough4thumbnail = 2131296890;
        public static final int walkThrough4thumbnail2 = 2131296891;
        public static final int walkThroughSpace1 = 2131296892;
        public static final int webView = 2131296893;
        public static final int webViewProgress = 2131296894;
        public static final int welcomeButtonNext = 2131296895;
        public static final int welcomeButtonPrev = 2131296896;
        public static final int welcomeFinishMessage = 2131296897;
        public static final int welcomeFooter = 2131296898;
        public static final int welcomeIndicator1 = 2131296899;
        public static final int welcomeIndicator2 = 2131296900;
        public static final int welcomeIndicator3 = 2131296901;
        public static final int welcomeIndicator4 = 2131296902;
        public static final int welcomeViewPager = 2131296903;

        private id() {
        }
    }

    public static final class dimen {

        public static final int action_bar_height = 2131165265;
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int fling_min = 2131165336;
        public static final int floating_action_button_margin = 2131165337;
        public static final int footer_nav_button_height = 2131165338;
        public static final int listitem_footer_height = 2131165349;
        public static final int nav_header_height = 2131165966;
        public static final int nav_header_vertical_spacing = 2131165967;
        public static final int tab_layout_height = 2131165991;

        private dimen() {
        }
    }

    public static final class navigation {

        public static final int mobile_navigation = 2131755008;

        private navigation() {
        }
    }

    public static final class style {

        public static final int MyDialog = 2132017463;
        public static final int MyDialog_Color = 2132017464;
        public static final int Theme_MatomeReaderSecond = 2132017812;
        public static final int Theme_MatomeReaderSecond_AppBarOverlay = 2132017813;
        public static final int Theme_MatomeReaderSecond_Color = 2132017814;
        public static final int Theme_MatomeReaderSecond_Color_Akane = 2132017815;
        public static final int Theme_MatomeReaderSecond_Color_Black = 2132017816;
        public static final int Theme_MatomeReaderSecond_Color_Blue = 2132017817;
        public static final int Theme_MatomeReaderSecond_Color_Green = 2132017818;
        public static final int Theme_MatomeReaderSecond_Color_None = 2132017819;
        public static final int Theme_MatomeReaderSecond_Color_Sakura = 2132017820;
        public static final int Theme_MatomeReaderSecond_NoActionBar = 2132017821;
        public static final int Theme_MatomeReaderSecond_PopupOverlay = 2132017822;

        private style() {
        }
    }

    public static final class xml {

        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148226;
        public static final int other_preferences = 2132148230;
        public static final int root_preferences = 2132148231;

        private xml() {
        }
    }
}
