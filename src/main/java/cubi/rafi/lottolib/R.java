package cubi.rafi.lottolib;

public final class R {
    public static final class color {
        public static final int Ash_Calendar = 2130968576;
        public static final int Ash_Lightest = 2130968577;
        public static final int Ash_Text = 2130968578;
        public static final int Ash_divider = 2130968579;
        public static final int Ash_drawertext = 2130968580;
        public static final int Ash_hint = 2130968581;
        public static final int Black = 2130968582;
        public static final int Blue_Eyes = 2130968583;
        public static final int Butterfly_Blue = 2130968584;
        public static final int Green = 2130968585;
        public static final int Orange = 2130968586;
        public static final int Orange_transparent = 2130968587;
        public static final int Purple = 2130968588;
        public static final int White = 2130968589;
        public static final int White_Faded = 2130968590;
        public static final int appBackGround = 2130968601;
        public static final int appBackground = 2130968602;
        public static final int ash_dark = 2130968603;
        public static final int ash_darkkk = 2130968604;
        public static final int ash_divider = 2130968605;
        public static final int ash_hint = 2130968606;
        public static final int ash_light = 2130968607;
        public static final int ash_light_transparent = 2130968608;
        public static final int ash_matt = 2130968609;
        public static final int ash_medium = 2130968610;
        public static final int blue_eyes = 2130968611;
        public static final int blue_logo = 2130968612;
        public static final int blue_logo_transparent = 2130968613;
        public static final int blue_matt = 2130968614;
        public static final int blue_matt_light = 2130968615;
        public static final int blue_row_item = 2130968616;
        public static final int blue_tansparent = 2130968617;
        public static final int bottomBackground = 2130968618;
        public static final int butterfly_blue = 2130968619;
        public static final int buttonBackground = 2130968620;
        public static final int buttonBackgroundPressed = 2130968621;
        public static final int buttonPressed = 2130968622;
        public static final int buttonStroke = 2130968623;
        public static final int calendarHourBackground = 2130968624;
        public static final int clockBackground = 2130968625;
        public static final int clockHeadingBackground = 2130968626;
        public static final int clockShadow = 2130968627;
        public static final int flatButtonTextColor = 2130968631;
        public static final int green = 2130968632;
        public static final int green_light = 2130968633;
        public static final int light_blue = 2130968634;
        public static final int listHeaderBackground = 2130968635;
        public static final int listHeaderText = 2130968636;
        public static final int mainBackground = 2130968637;
        public static final int mainFrame = 2130968638;
        public static final int menuBackground = 2130968639;
        public static final int menuButtonBackground = 2130968640;
        public static final int menuButtonBackgroundClick = 2130968641;
        public static final int menuButtonText = 2130968642;
        public static final int noteNameColor = 2130968643;
        public static final int orange = 2130968644;
        public static final int paste = 2130968645;
        public static final int paste_dark = 2130968646;
        public static final int paste_highlight = 2130968647;
        public static final int paste_transparent = 2130968648;
        public static final int proButtonBackground = 2130968649;
        public static final int proButtonPressed = 2130968650;
        public static final int proButtonStroke = 2130968651;
        public static final int probableNumberColor = 2130968652;
        public static final int rateBackground = 2130968653;
        public static final int rateFrame = 2130968654;
        public static final int red = 2130968655;
        public static final int red_light = 2130968656;
        public static final int skipPatternInfoColor = 2130968657;
        public static final int textViewBackGround = 2130968658;
        public static final int textViewStroke = 2130968659;
        public static final int transparent = 2130968660;
        public static final int violet = 2130968661;
        public static final int white = 2130968662;
        public static final int yellow = 2130968663;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034127;
        public static final int activity_vertical_margin = 2131034128;
    }

    public static final class drawable {
        public static final int ab_background_textured_sherlocklightthemeselector = 2131099648;
        public static final int ab_bottom_solid_sherlocklightthemeselector = 2131099649;
        public static final int ab_solid_sherlocklightthemeselector = 2131099650;
        public static final int ab_stacked_solid_sherlocklightthemeselector = 2131099651;
        public static final int ab_texture_tile_sherlocklightthemeselector = 2131099652;
        public static final int ab_transparent_sherlocklightthemeselector = 2131099653;
        public static final int arrow_down = 2131099767;
        public static final int arrow_up = 2131099768;
        public static final int blue_button = 2131099770;
        public static final int borderless_button = 2131099772;
        public static final int btn_cab_done_default_sherlocklightthemeselector = 2131099773;
        public static final int btn_cab_done_focused_sherlocklightthemeselector = 2131099774;
        public static final int btn_cab_done_pressed_sherlocklightthemeselector = 2131099775;
        public static final int btn_cab_done_sherlocklightthemeselector = 2131099776;
        public static final int cab_background_bottom_sherlocklightthemeselector = 2131099777;
        public static final int cab_background_top_sherlocklightthemeselector = 2131099778;
        public static final int drop_down_bg = 2131099779;
        public static final int facebook = 2131099780;
        public static final int go = 2131099782;
        public static final int header = 2131099784;
        public static final int ic_about = 2131099785;
        public static final int ic_action_about = 2131099786;
        public static final int ic_action_accept = 2131099787;
        public static final int ic_action_backup = 2131099788;
        public static final int ic_action_calendar = 2131099789;
        public static final int ic_action_cancel = 2131099790;
        public static final int ic_action_copy = 2131099791;
        public static final int ic_action_discard = 2131099796;
        public static final int ic_action_dollar_analysis = 2131099797;
        public static final int ic_action_dollar_stack = 2131099798;
        public static final int ic_action_dollar_suggestion = 2131099799;
        public static final int ic_action_help = 2131099800;
        public static final int ic_action_new = 2131099802;
        public static final int ic_action_paste = 2131099803;
        public static final int ic_action_refresh = 2131099804;
        public static final int ic_action_restore = 2131099805;
        public static final int ic_action_select_all = 2131099806;
        public static final int ic_action_settings = 2131099807;
        public static final int ic_action_stat = 2131099808;
        public static final int ic_action_tracker = 2131099809;
        public static final int ic_action_unlock = 2131099810;
        public static final int ic_action_up_down = 2131099811;
        public static final int ic_action_web_site = 2131099812;
        public static final int ic_instruction = 2131099813;
        public static final int instagram = 2131099815;
        public static final int key = 2131099816;
        public static final int list_focused_sherlocklightthemeselector = 2131099817;
        public static final int list_pressed_sherlocklightthemeselector = 2131099818;
        public static final int main_button = 2131099819;
        public static final int menu_button = 2131099820;
        public static final int menu_dropdown_panel_sherlocklightthemeselector = 2131099821;
        public static final int pro_button = 2131099823;
        public static final int progress_bg_sherlocklightthemeselector = 2131099824;
        public static final int progress_horizontal_sherlocklightthemeselector = 2131099825;
        public static final int progress_primary_sherlocklightthemeselector = 2131099826;
        public static final int progress_secondary_sherlocklightthemeselector = 2131099827;
        public static final int round_button = 2131099829;
        public static final int selectable_background_sherlocklightthemeselector = 2131099830;
        public static final int spinner_ab_default_sherlocklightthemeselector = 2131099831;
        public static final int spinner_ab_disabled_sherlocklightthemeselector = 2131099832;
        public static final int spinner_ab_focused_sherlocklightthemeselector = 2131099833;
        public static final int spinner_ab_pressed_sherlocklightthemeselector = 2131099834;
        public static final int spinner_background_ab_sherlocklightthemeselector = 2131099835;
        public static final int tab_indicator_ab_sherlocklightthemeselector = 2131099836;
        public static final int tab_selected_focused_sherlocklightthemeselector = 2131099837;
        public static final int tab_selected_pressed_sherlocklightthemeselector = 2131099838;
        public static final int tab_selected_sherlocklightthemeselector = 2131099839;
        public static final int tab_unselected_focused_sherlocklightthemeselector = 2131099840;
        public static final int tab_unselected_pressed_sherlocklightthemeselector = 2131099841;
        public static final int tab_unselected_sherlocklightthemeselector = 2131099842;
        public static final int tracker = 2131099844;
        public static final int twitter = 2131099845;
        public static final int white_bg_black_outline = 2131099846;
        public static final int white_button = 2131099847;
        public static final int youtube = 2131099848;
    }

    public static final class id {
        public static final int average = 2131165239;
        public static final int copy = 2131165259;
        public static final int date = 2131165265;
        public static final int digitSelectorContainer = 2131165270;
        public static final int due = 2131165283;
        public static final int frequency = 2131165296;
        public static final int frequencyP = 2131165297;
        public static final int lastAppeared = 2131165332;
        public static final int lastDraw = 2131165333;
        public static final int listTitle = 2131165340;
        public static final int loading = 2131165341;
        public static final int longestGap = 2131165342;
        public static final int mainViewContainer = 2131165348;
        public static final int name = 2131165354;
        public static final int number = 2131165360;
        public static final int option1 = 2131165368;
        public static final int option2 = 2131165369;
        public static final int optionText1 = 2131165370;
        public static final int optionText2 = 2131165371;
        public static final int paste = 2131165376;
        public static final int previousDrawDate = 2131165393;
        public static final int previousDrawNumber = 2131165394;
        public static final int progressContainer = 2131165399;
        public static final int rank = 2131165402;
        public static final int result = 2131165414;
        public static final int scroll_down = 2131165422;
        public static final int scroll_up = 2131165423;
        public static final int status = 2131165454;
        public static final int sum = 2131165463;
        public static final int sumStats = 2131165464;
        public static final int total = 2131165482;
    }

    public static final class integer {
        public static final int firstBall;
        public static final int maxBall;
        public static final int noOfBalls;

        static {
            firstBall = 2131230721;
            maxBall = 2131230722;
            noOfBalls = 2131230724;
        }
    }

    public static final class layout {
        public static final int action_bar_dropdown_background = 2131296277;
        public static final int activity_hot20 = 2131296303;
        public static final int activity_rank_calculator = 2131296336;
        public static final int list_item_simple_center = 2131296373;
        public static final int pop_up_or = 2131296379;
        public static final int progress_bar = 2131296381;
        public static final int row_key = 2131296384;
        public static final int row_number_frequency = 2131296385;
        public static final int row_past_draw_info = 2131296386;
        public static final int row_rank_back_test = 2131296388;
    }

    public static final class string {
        public static final int action_settings = 2131492884;
        public static final int appIdUnlock = 2131492888;
        public static final int app_guildline_url = 2131492889;
        public static final int app_name = 2131492890;
        public static final int gameTrackerNotification = 2131492900;
        public static final int gameTrackerWinningNotificationsOnly = 2131492901;
        public static final int hello_world = 2131492903;
        public static final int helpBackTest = 2131492904;
        public static final int helpCombination = 2131492905;
        public static final int helpGameTracker = 2131492908;
        public static final int helpKeyCreator = 2131492909;
        public static final int helpKeyNumber = 2131492910;
        public static final int helpMain = 2131492912;
        public static final int helpMenu = 2131492913;
        public static final int helpMoney4lifeTracker = 2131492914;
        public static final int helpNote = 2131492915;
        public static final int helpNumberFrequency = 2131492916;
        public static final int helpNumberTracker = 2131492917;
        public static final int helpPastDraws = 2131492918;
        public static final int helpPatternGenerator = 2131492919;
        public static final int helpPermutation = 2131492920;
        public static final int helpPreFiltered = 2131492921;
        public static final int helpRankCalculator = 2131492922;
        public static final int helpRankTracker = 2131492923;
        public static final int helpSkipPattern = 2131492924;
        public static final int helpStrategyKey = 2131492926;
        public static final int helpSumTracker = 2131492927;
        public static final int helpSumsinizer = 2131492928;
        public static final int helpTynicTracker = 2131492930;
        public static final int helpdoubleflashTracker = 2131492934;
        public static final int helpdrsystemracker = 2131492935;
        public static final int helpgoldmineTracker = 2131492936;
        public static final int helppaid4lifeTracker = 2131492942;
        public static final int helprednumbersTracker = 2131492946;
        public static final int helpstraight4lifeTracker = 2131492947;
        public static final int helpvpdoublesTracker = 2131492952;
        public static final int helpvpsystemTracker = 2131492953;
        public static final int key_number = 2131492959;
        public static final int key_sum = 2131492960;
        public static final int number_separator = 2131492962;
        public static final int pro_app_name = 2131492966;
        public static final int pro_features = 2131492967;
        public static final int share_link = 2131492976;
        public static final int title_activity_mills3 = 2131492992;
        public static final int title_activity_most_probable_past_draw_info = 2131492994;
        public static final int title_activity_position_strategy = 2131492997;
        public static final int title_activity_previous_draw_strategy = 2131492998;
        public static final int title_activity_proable_number_pattern = 2131492999;
        public static final int title_activity_straight_strategy = 2131493003;
        public static final int title_activity_super34 = 2131493004;
        public static final int title_activity_super_wheels = 2131493007;
        public static final int title_activity_super_wheels_result = 2131493008;
        public static final int title_activity_top34 = 2131493009;
        public static final int title_activity_top_combo = 2131493010;
        public static final int title_activity_top_ranks = 2131493011;
        public static final int title_activity_unlock = 2131493013;
        public static final int title_activity_wheel_strategy = 2131493016;
        public static final int trackerNotification = 2131493021;
        public static final int unlockKey = 2131493022;
    }

    public static final class menu {
        public static final int copy = 2131361796;
        public static final int paste = 2131361823;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558405;
        public static final int AppTheme = 2131558406;
    }
}
