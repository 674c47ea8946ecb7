package com.renterex.booking;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131165332;

    public static int ic_launcher_foreground = 2131165333;

    public static int ic_logo = 2131165696;

    public static int ic_menu_camera = 2131165337;

    public static int ic_menu_gallery = 2131165338;

    public static int ic_menu_slideshow = 2131165339;

    public static int side_nav_bar = 2131165418;
  }

  public static final class id {
    private id() {}

    public static int action_settings = 2131230784;

    public static int app_bar_main = 2131230797;

    public static int drawer_layout = 2131230870;

    public static int fab = 2131230887;

    public static int imageView = 2131230924;

    public static int mobile_navigation = 2131230975;

    public static int nav_gallery = 2131231008;

    public static int nav_home = 2131231009;

    public static int nav_host_fragment_content_main = 2131231011;

    public static int nav_slideshow = 2131231012;

    public static int nav_view = 2131231013;

    public static int textView = 2131231155;

    public static int text_gallery = 2131231156;

    public static int text_home = 2131231157;

    public static int text_slideshow = 2131231161;

    public static int toolbar = 2131231173;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131427356;

    public static int app_bar_main = 2131427357;

    public static int content_main = 2131427358;

    public static int fragment_gallery = 2131427375;

    public static int fragment_home = 2131427376;

    public static int fragment_slideshow = 2131427377;

    public static int nav_header_main = 2131427431;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer = 2131558400;

    public static int main = 2131558401;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 2131689472;
  }

  public static final class string {
    private string() {}

    public static int action_settings = 2131820571;

    public static int add = 2131820572;

    public static int app_name = 2131820574;

    public static int back = 2131820576;

    public static int bookings_title = 2131820577;

    public static int calendar_title = 2131820584;

    public static int cancel = 2131820592;

    public static int dashboard_title = 2131820599;

    public static int delete = 2131820602;

    public static int edit = 2131820605;

    public static int expenses_title = 2131820608;

    public static int filter = 2131820612;

    public static int get_started = 2131820613;

    public static int inquiries_title = 2131820618;

    public static int login_title = 2131820620;

    public static int menu_gallery = 2131820715;

    public static int menu_home = 2131820716;

    public static int menu_slideshow = 2131820717;

    public static int nav_header_desc = 2131820782;

    public static int nav_header_subtitle = 2131820783;

    public static int nav_header_title = 2131820784;

    public static int packages_level_duration_hours = 2131821056;

    public static int packages_level_included_services = 2131821058;

    public static int packages_level_max_guests = 2131821057;

    public static int next = 2131820786;

    public static int previous = 2131820795;

    public static int profile_title = 2131820796;

    public static int register_title = 2131820799;

    public static int revenue_title = 2131820800;

    public static int save = 2131820801;

    public static int search = 2131820802;

    public static int settings_title = 2131820808;

    public static int skip = 2131820811;

    public static int welcome_message = 2131820818;
  }

  public static final class style {
    private style() {}

    public static int Theme_RenteRexBooking = 2131886635;

    public static int Theme_KaryalayBookingdfets = 2131886642;

    public static int Theme_KaryalayBookingdfets_AppBarOverlay = 2131886643;

    public static int Theme_KaryalayBookingdfets_NoActionBar = 2131886644;

    public static int Theme_KaryalayBookingdfets_PopupOverlay = 2131886645;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131099729;

    public static int activity_vertical_margin = 2131099730;

    public static int fab_margin = 2131099794;

    public static int nav_header_height = 2131100424;

    public static int nav_header_vertical_spacing = 2131100425;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int ds_blue = 2131034202;

    public static int ds_blue_dark = 2131034203;

    public static int ds_blue_light = 2131034204;

    public static int ds_gold = 2131034205;

    public static int ds_gold_dark = 2131034206;

    public static int ds_gold_light = 2131034207;

    public static int ds_gray_100 = 2131034208;

    public static int ds_gray_200 = 2131034209;

    public static int ds_gray_300 = 2131034210;

    public static int ds_gray_400 = 2131034211;

    public static int ds_gray_50 = 2131034212;

    public static int ds_gray_500 = 2131034213;

    public static int ds_gray_600 = 2131034214;

    public static int ds_gray_700 = 2131034215;

    public static int ds_gray_800 = 2131034216;

    public static int ds_gray_900 = 2131034217;

    public static int ds_green = 2131034218;

    public static int ds_green_dark = 2131034219;

    public static int ds_green_light = 2131034220;

    public static int ds_red = 2131034221;

    public static int ds_red_dark = 2131034222;

    public static int ds_red_light = 2131034223;

    public static int transparent = 2131034905;

    public static int white = 2131034908;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    public static int file_paths = 2132017154;

    public static int network_security_config = 2132017155;
  }
}
