/*
 * Maps each readable name to a fixed int, held as constants in one final class that has no methods
 * and no state beyond these values. Every field is public static final with a literal initializer,
 * which makes it a constant variable: javac copies the number into any class that reads it, so a
 * changed value reaches other classes only when they are recompiled too. The fields are listed in
 * name order but their values are not, so a field's neighbour in this listing need not have a
 * neighbouring value.
 */
package com.telvono;

/**
 * final stops subclassing. With no declared constructor, Java supplies a public no-argument one,
 * but an instance would carry nothing because every member is static; read the fields through the
 * class name.
 */
public final class R$id
{
  /**
   * Each literal fits in a signed 32-bit int without an L suffix. A literal above
   * Integer.MAX_VALUE (2147483647) would fail to compile as an int.
   */
  public static final int bar = 2131099701;
  /**
   * btn, btn1, btn_net and btn_location hold close but distinct values (2131099798, 2131099802,
   * 2131099801, 2131099803). Typing one of these names by mistake still compiles and quietly
   * yields another valid number, so match names exactly.
   */
  public static final int btn = 2131099798;
  public static final int btn1 = 2131099802;
  public static final int btn_location = 2131099803;
  /**
   * These are compile-time constants, so they may serve as switch case labels. If two of them held
   * the same value and both appeared as labels in one switch, compilation would fail with a
   * duplicate case label.
   */
  public static final int btn_login = 2131099814;
  public static final int btn_net = 2131099801;
  /**
   * The values rise by exactly one from button1 (2131100110) to button7 (2131100116), forming a
   * contiguous block of seven numbers. Only these literals keep that spacing; nothing else
   * enforces it.
   */
  public static final int button1 = 2131100110;
  public static final int button2 = 2131100111;
  public static final int button3 = 2131100112;
  public static final int button4 = 2131100113;
  public static final int button5 = 2131100114;
  public static final int button6 = 2131100115;
  public static final int button7 = 2131100116;
  public static final int cancellock = 2131099806;
  public static final int cb = 2131100104;
  public static final int cb_all = 2131099928;
  public static final int cb_centralized = 2131100035;
  public static final int cb_decentralized = 2131100037;
  /**
   * checkBox1 through checkBox6 likewise run 2131100143 to 2131100148, one apart. rightMenu
   * (2131100149) takes the next number even though its name sorts far below.
   */
  public static final int checkBox1 = 2131100143;
  public static final int checkBox2 = 2131100144;
  public static final int checkBox3 = 2131100145;
  public static final int checkBox4 = 2131100146;
  public static final int checkBox5 = 2131100147;
  public static final int checkBox6 = 2131100148;
  public static final int count_picker = 2131100150;
  public static final int date = 2131100017;
  public static final int detain_picker = 2131099981;
  public static final int div_exit_time = 2131099948;
  /**
   * Because the edt_ run is sorted by name, its values jump around. For example, edt_area is
   * 2131099676 and the next field, edt_company, is 2131100030, a gap of 354.
   */
  public static final int edt_area = 2131099676;
  public static final int edt_company = 2131100030;
  public static final int edt_config = 2131100109;
  /**
   * edt_confim_password (2131099794) and edt_confirm_pwd (2131100033) are separate constants with
   * different values. Each must be spelled exactly as declared here.
   */
  public static final int edt_confim_password = 2131099794;
  public static final int edt_confirm_pwd = 2131100033;
  public static final int edt_cost = 2131099668;
  public static final int edt_count = 2131099780;
  public static final int edt_custom_number = 2131099675;
  public static final int edt_floor = 2131099670;
  public static final int edt_hall = 2131099781;
  public static final int edt_identify = 2131099923;
  public static final int edt_login_pwd = 2131100031;
  public static final int edt_name = 2131099721;
  public static final int edt_new_pwd = 2131100032;
  public static final int edt_number = 2131099671;
  public static final int edt_old_pwd = 2131100041;
  public static final int edt_password = 2131099793;
  public static final int edt_person = 2131100042;
  public static final int edt_phone = 2131099776;
  public static final int edt_pwd = 2131099813;
  public static final int edt_receive = 2131099778;
  public static final int edt_remark = 2131099789;
  public static final int edt_rent_money = 2131099677;
  public static final int edt_room_code = 2131100089;
  public static final int edt_search = 2131099930;
  public static final int edt_street = 2131099725;
  public static final int edt_toilet = 2131099782;
  public static final int edt_unit = 2131099669;
  public static final int edt_username = 2131099812;
  /**
   * The et_ prefix forms a run separate from edt_. Matching suffixes do not share values:
   * et_custom_number is 2131100092, while edt_custom_number is 2131099675.
   */
  public static final int et_advance_time = 2131100096;
  public static final int et_custom_number = 2131100092;
  public static final int et_cz = 2131099756;
  public static final int et_deposit = 2131100099;
  public static final int et_idcard = 2131099939;
  public static final int et_mark = 2131100087;
  public static final int et_meter = 2131099732;
  public static final int et_money = 2131099710;
  public static final int et_name = 2131099935;
  public static final int et_now_meter = 2131100128;
  public static final int et_operate = 2131099768;
  public static final int et_phone = 2131099938;
  public static final int et_pwd = 2131099755;
  public static final int et_remark = 2131099757;
  public static final int et_rent = 2131100097;
  public static final int floor = 2131099967;
  public static final int fragment_main_apartment = 2131099910;
  public static final int fragment_main_house = 2131099916;
  /**
   * fullscreen (2131099654) sits in a consecutive block with left (2131099652), right (2131099653)
   * and margin (2131099655), although name order scatters the four across the class.
   */
  public static final int fullscreen = 2131099654;
  public static final int gv = 2131099706;
  public static final int gv_pic = 2131099683;
  public static final int hall_picker = 2131100151;
  public static final int house = 2131100101;
  public static final int images = 2131100183;
  public static final int in_search = 2131099769;
  public static final int inc_facility = 2131099691;
  public static final int inc_fee = 2131099693;
  public static final int inc_search = 2131099959;
  public static final int init = 2131100122;
  public static final int iv = 2131099811;
  public static final int iv_add = 2131099915;
  public static final int iv_apartment = 2131100076;
  /**
   * iv_back and the iv_back_ names that follow are all distinct constants. Each iv_back_X sits
   * next to the lay_ and tv_ entries sharing its suffix, as the company trace at lay_all_company
   * shows.
   */
  public static final int iv_back = 2131099657;
  public static final int iv_back_city = 2131099854;
  public static final int iv_back_company = 2131099836;
  public static final int iv_back_cost_in = 2131099870;
  public static final int iv_back_entry = 2131099825;
  public static final int iv_back_home = 2131099892;
  public static final int iv_back_house = 2131099858;
  public static final int iv_back_lock = 2131099831;
  public static final int iv_back_login = 2131099819;
  public static final int iv_back_person = 2131099842;
  public static final int iv_back_phone = 2131099848;
  public static final int iv_back_read_meter = 2131099877;
  public static final int iv_back_reserve = 2131099884;
  public static final int iv_back_tenant_in = 2131099863;
  public static final int iv_calendar = 2131100052;
  public static final int iv_call = 2131100079;
  public static final int iv_clickable = 2131100156;
  public static final int iv_contact = 2131100180;
  public static final int iv_customer = 2131099906;
  public static final int iv_delete = 2131099979;
  public static final int iv_empty = 2131099753;
  public static final int iv_facility_empty = 2131099688;
  public static final int iv_fee = 2131099692;
  public static final int iv_finance = 2131099903;
  public static final int iv_home = 2131099897;
  public static final int iv_house = 2131099762;
  public static final int iv_house_name = 2131100078;
  public static final int iv_housing = 2131099900;
  public static final int iv_item = 2131100023;
  public static final int iv_launch = 2131099799;
  public static final int iv_left = 2131100049;
  public static final int iv_location = 2131100108;
  public static final int iv_lock_open = 2131100038;
  public static final int iv_lock_track = 2131100039;
  public static final int iv_message = 2131099894;
  public static final int iv_money = 2131099767;
  public static final int iv_more = 2131100024;
  public static final int iv_name = 2131099727;
  public static final int iv_pay_type = 2131099764;
  public static final int iv_reserve = 2131100048;
  public static final int iv_right = 2131100053;
  public static final int iv_save = 2131099662;
  public static final int iv_search = 2131100102;
  public static final int iv_source = 2131100086;
  public static final int iv_status = 2131099716;
  public static final int iv_subscribe_pay_time = 2131099740;
  public static final int iv_tenant = 2131099746;
  public static final int iv_time = 2131099719;
  public static final int iv_type = 2131099730;
  public static final int iv_user = 2131100158;
  /**
   * The lay_ run is the longest here. For most suffixes, lay_back_X is exactly one above
   * lay_all_X: city is 2131099852 and 2131099853, and login is 2131099817 and 2131099818. home is
   * an exception, at 2131099889 and 2131099891, with lay_title_home (2131099890) between them.
   */
  public static final int lay_add = 2131099734;
  public static final int lay_all = 2131099927;
  public static final int lay_all_city = 2131099852;
  /**
   * Tracing the company suffix gives one unbroken run: lay_all_company 2131099834,
   * lay_back_company 2131099835, iv_back_company 2131099836, tv_back_company 2131099837,
   * tv_company 2131099838, lay_company_save 2131099839.
   */
  public static final int lay_all_company = 2131099834;
  public static final int lay_all_cost_in = 2131099868;
  public static final int lay_all_entry = 2131099823;
  public static final int lay_all_facility = 2131099689;
  public static final int lay_all_home = 2131099889;
  public static final int lay_all_house = 2131099856;
  public static final int lay_all_lock = 2131099829;
  public static final int lay_all_login = 2131099817;
  public static final int lay_all_person = 2131099840;
  public static final int lay_all_phone = 2131099846;
  public static final int lay_all_read_meter = 2131099875;
  public static final int lay_all_reserve = 2131099882;
  public static final int lay_all_tenant_in = 2131099861;
  public static final int lay_area = 2131099722;
  /**
   * lay_back is 2131099656 and has no link to the lay_back_X values above 2131099817. A shared
   * prefix says nothing about how close two values are.
   */
  public static final int lay_back = 2131099656;
  public static final int lay_back_city = 2131099853;
  public static final int lay_back_company = 2131099835;
  public static final int lay_back_cost_in = 2131099869;
  public static final int lay_back_entry = 2131099824;
  public static final int lay_back_home = 2131099891;
  public static final int lay_back_house = 2131099857;
  public static final int lay_back_lock = 2131099830;
  public static final int lay_back_login = 2131099818;
  public static final int lay_back_person = 2131099841;
  public static final int lay_back_phone = 2131099847;
  public static final int lay_back_read_meter = 2131099876;
  public static final int lay_back_reserve = 2131099883;
  public static final int lay_back_tenant_in = 2131099862;
  public static final int lay_base = 2131099974;
  public static final int lay_business = 2131099723;
  public static final int lay_cb = 2131099926;
  public static final int lay_centralized = 2131100034;
  public static final int lay_city = 2131099699;
  public static final int lay_city_set = 2131100170;
  public static final int lay_click = 2131099976;
  public static final int lay_code = 2131099774;
  public static final int lay_collect = 2131099711;
  public static final int lay_community = 2131099665;
  public static final int lay_company_name = 2131100164;
  public static final int lay_company_save = 2131099839;
  public static final int lay_contacts_name = 2131100166;
  public static final int lay_contacts_phone = 2131100168;
  public static final int lay_content = 2131099751;
  public static final int lay_cost_in = 2131100177;
  public static final int lay_customer = 2131099905;
  public static final int lay_date = 2131100050;
  public static final int lay_dead_line = 2131100094;
  public static final int lay_decentralized = 2131100036;
  public static final int lay_delete = 2131099996;
  public static final int lay_detain_pay = 2131100098;
  public static final int lay_disable = 2131100061;
  public static final int lay_empty = 2131099752;
  public static final int lay_end_time = 2131099787;
  public static final int lay_entry_pwd = 2131100161;
  public static final int lay_entry_save = 2131099828;
  public static final int lay_etime = 2131100082;
  public static final int lay_exit_rent = 2131099988;
  public static final int lay_exit_reservation = 2131099986;
  public static final int lay_exit_time = 2131099946;
  public static final int lay_expire = 2131099917;
  public static final int lay_facility = 2131099679;
  public static final int lay_fee = 2131099681;
  public static final int lay_fee_add = 2131099763;
  public static final int lay_filter = 2131099770;
  public static final int lay_finance = 2131099902;
  public static final int lay_from = 2131100181;
  public static final int lay_has_rent = 2131100067;
  public static final int lay_home = 2131099896;
  public static final int lay_house = 2131099760;
  public static final int lay_house_form = 2131100172;
  public static final int lay_house_name = 2131100077;
  public static final int lay_house_save = 2131099860;
  public static final int lay_house_status = 2131099663;
  public static final int lay_housing = 2131099899;
  public static final int lay_item = 2131100021;
  public static final int lay_item_cb = 2131100103;
  public static final int lay_lock_pwd = 2131100162;
  public static final int lay_login_pwd = 2131100160;
  public static final int lay_login_save = 2131099822;
  public static final int lay_meter = 2131099731;
  public static final int lay_money = 2131099709;
  public static final int lay_name = 2131099720;
  public static final int lay_not_handle = 2131099918;
  public static final int lay_not_rent = 2131100064;
  public static final int lay_operate = 2131099748;
  public static final int lay_parent = 2131099736;
  public static final int lay_pay_rent = 2131100054;
  public static final int lay_pay_time = 2131099741;
  public static final int lay_pay_type = 2131099667;
  public static final int lay_person_save = 2131099845;
  public static final int lay_phone_save = 2131099851;
  public static final int lay_pwd = 2131099754;
  public static final int lay_read_meter = 2131100178;
  public static final int lay_receivable = 2131099707;
  public static final int lay_receive_rent = 2131100056;
  public static final int lay_recovery = 2131099994;
  public static final int lay_rent = 2131099984;
  public static final int lay_rent_again = 2131099990;
  public static final int lay_rent_reservation = 2131100072;
  public static final int lay_reservation = 2131099985;
  public static final int lay_reserve = 2131100070;
  public static final int lay_revoke = 2131099992;
  public static final int lay_room_all = 2131099779;
  public static final int lay_room_guest = 2131100014;
  public static final int lay_room_main = 2131100012;
  public static final int lay_room_person = 2131100090;
  public static final int lay_room_second = 2131100013;
  public static final int lay_room_singel = 2131099783;
  public static final int lay_room_type = 2131099672;
  public static final int lay_save = 2131099660;
  public static final int lay_save_cost_in = 2131099873;
  public static final int lay_save_read_meter = 2131099880;
  public static final int lay_save_reserve = 2131099887;
  public static final int lay_save_tenant = 2131099866;
  public static final int lay_search = 2131100029;
  public static final int lay_section = 2131100106;
  /**
   * lay_serach (2131099914), lay_search (2131100029) and lay_serarch (2131100044) are three
   * separate constants. Renaming one to another's spelling would create a duplicate field name,
   * and the class would not compile.
   */
  public static final int lay_serach = 2131099914;
  public static final int lay_serarch = 2131100044;
  public static final int lay_serial = 2131099758;
  public static final int lay_sex = 2131099936;
  public static final int lay_signing_time = 2131100093;
  public static final int lay_source = 2131100084;
  public static final int lay_start_time = 2131099785;
  public static final int lay_status = 2131099714;
  public static final int lay_stime = 2131100080;
  public static final int lay_stop = 2131099993;
  public static final int lay_subscribe_pay_time = 2131099738;
  public static final int lay_tenant = 2131099744;
  public static final int lay_tenant_in = 2131100176;
  public static final int lay_tenant_info = 2131100100;
  public static final int lay_tenant_names = 2131099940;
  public static final int lay_time = 2131099717;
  public static final int lay_title = 2131100043;
  public static final int lay_title_apart = 2131100045;
  public static final int lay_title_home = 2131099890;
  public static final int lay_total = 2131100059;
  public static final int lay_type = 2131099728;
  public static final int lay_unpay = 2131099712;
  public static final int lay_update_lock = 2131100040;
  public static final int lay_user = 2131100157;
  public static final int lay_yytz = 2131099995;
  /**
   * left is part of the 2131099652 to 2131099655 block noted at fullscreen. Compare it by name,
   * not by position in this listing.
   */
  public static final int left = 2131099652;
  public static final int leftMenu = 2131100117;
  public static final int linear = 2131099924;
  public static final int ll_back_home = 2131100047;
  public static final int lock_pattern = 2131099805;
  public static final int lv = 2131099735;
  public static final int lv_city = 2131099702;
  public static final int lv_content = 2131099733;
  public static final int lv_fee = 2131099694;
  public static final int lv_only = 2131099921;
  public static final int lv_tenant = 2131099955;
  public static final int margin = 2131099655;
  public static final int msg_rec = 2131100125;
  /**
   * numberPicker1 (2131099960), numberPicker2 (2131099961) and timePicker1 (2131099962) hold
   * consecutive values.
   */
  public static final int numberPicker1 = 2131099960;
  public static final int numberPicker2 = 2131099961;
  public static final int pay_picker = 2131099982;
  public static final int pb_loading = 2131100118;
  public static final int person_picker = 2131100131;
  /**
   * The pull_to_ fields fill the contiguous range 2131100132 to 2131100141, but not in name order.
   * In the footer, content is 2131100132, progressbar 2131100133 and hint_textview 2131100134. In
   * the header, content is 2131100135 and arrow is 2131100140.
   */
  public static final int pull_to_load_footer_content = 2131100132;
  public static final int pull_to_load_footer_hint_textview = 2131100134;
  public static final int pull_to_load_footer_progressbar = 2131100133;
  public static final int pull_to_refresh_header_arrow = 2131100140;
  public static final int pull_to_refresh_header_content = 2131100135;
  public static final int pull_to_refresh_header_hint_textview = 2131100137;
  public static final int pull_to_refresh_header_progressbar = 2131100141;
  public static final int pull_to_refresh_header_text = 2131100136;
  public static final int pull_to_refresh_header_time = 2131100139;
  public static final int pull_to_refresh_last_update_time_text = 2131100138;
  public static final int rbar = 2131099942;
  public static final int rbtn_label = 2131099911;
  public static final int rbtn_reserve = 2131100105;
  public static final int resumePush = 2131100124;
  public static final int rg_label = 2131099933;
  public static final int rg_reserve = 2131099925;
  public static final int right = 2131099653;
  public static final int rightMenu = 2131100149;
  public static final int scrollView1 = 2131099796;
  /**
   * selected_view holds 2131099648, the smallest value in this class. tag_first, tag_second and
   * tag_third follow directly at 2131099649, 2131099650 and 2131099651.
   */
  public static final int selected_view = 2131099648;
  public static final int setting = 2131100126;
  public static final int sl = 2131099704;
  public static final int slidingmenumain = 2131100155;
  public static final int stopPush = 2131100123;
  public static final int sv = 2131099808;
  public static final int sv_title = 2131099932;
  public static final int tag_first = 2131099649;
  public static final int tag_second = 2131099650;
  public static final int tag_third = 2131099651;
  public static final int tbtn = 2131099975;
  public static final int textView1 = 2131099800;
  public static final int timePicker1 = 2131099962;
  public static final int title_home = 2131099913;
  public static final int toilet_picker = 2131100152;
  /**
   * The tv_ run mirrors many iv_back_ and lay_ suffixes, and often one apart. For example,
   * iv_back_cost_in is 2131099870 and tv_back_cost_in is 2131099871.
   */
  public static final int tv = 2131099797;
  public static final int tv_advance_time = 2131099949;
  public static final int tv_album = 2131099972;
  public static final int tv_all = 2131099929;
  public static final int tv_all_facility = 2131099690;
  public static final int tv_all_rent = 2131099964;
  public static final int tv_appkey = 2131100119;
  public static final int tv_area = 2131099686;
  public static final int tv_arrearage = 2131100001;
  public static final int tv_back = 2131099658;
  public static final int tv_back_company = 2131099837;
  public static final int tv_back_cost_in = 2131099871;
  public static final int tv_back_entry = 2131099826;
  public static final int tv_back_house = 2131099859;
  public static final int tv_back_lock = 2131099832;
  public static final int tv_back_login = 2131099820;
  public static final int tv_back_person = 2131099843;
  public static final int tv_back_phone = 2131099849;
  public static final int tv_back_read_meter = 2131099878;
  public static final int tv_back_reserve = 2131099885;
  public static final int tv_back_tenant_in = 2131099864;
  public static final int tv_before_meter = 2131100127;
  public static final int tv_business = 2131099724;
  public static final int tv_cancel = 2131099997;
  public static final int tv_chongz = 2131099772;
  public static final int tv_city = 2131099855;
  public static final int tv_collect_fee = 2131099950;
  public static final int tv_community = 2131099666;
  public static final int tv_company = 2131099838;
  public static final int tv_config = 2131100142;
  public static final int tv_confirm = 2131099999;
  public static final int tv_content = 2131100018;
  public static final int tv_cost_in = 2131099872;
  public static final int tv_create_time = 2131099737;
  public static final int tv_custom_number = 2131099944;
  public static final int tv_customer = 2131099907;
  public static final int tv_cz = 2131100003;
  public static final int tv_date = 2131100051;
  public static final int tv_dead_line = 2131100095;
  public static final int tv_dehouse = 2131100007;
  public static final int tv_delete = 2131099980;
  public static final int tv_delete_arrearage = 2131100004;
  public static final int tv_delete_message = 2131100005;
  public static final int tv_delete_tenant = 2131100006;
  public static final int tv_deposit = 2131099952;
  public static final int tv_detain_pay = 2131099951;
  public static final int tv_dialog = 2131099703;
  public static final int tv_dialog_cancel = 2131100002;
  public static final int tv_disable = 2131100062;
  public static final int tv_disable_font = 2131100063;
  public static final int tv_div = 2131099766;
  public static final int tv_end_time = 2131099788;
  public static final int tv_entry = 2131099827;
  public static final int tv_etime = 2131100083;
  public static final int tv_evaluate = 2131100179;
  public static final int tv_exempt = 2131100000;
  public static final int tv_exit = 2131100129;
  public static final int tv_exit_login = 2131100174;
  public static final int tv_exit_rent = 2131099989;
  public static final int tv_exit_reservation = 2131099987;
  public static final int tv_exit_time = 2131099947;
  public static final int tv_exitrent = 2131099957;
  public static final int tv_exitreserve = 2131100088;
  public static final int tv_expense = 2131100009;
  public static final int tv_expire = 2131100058;
  public static final int tv_expire_count = 2131099919;
  public static final int tv_facility = 2131099680;
  public static final int tv_fee = 2131099682;
  public static final int tv_fee_div = 2131100026;
  public static final int tv_female = 2131100154;
  public static final int tv_finance = 2131099904;
  public static final int tv_forget = 2131099815;
  public static final int tv_forward = 2131099775;
  public static final int tv_from = 2131100182;
  public static final int tv_has_rent = 2131100068;
  public static final int tv_has_rent_font = 2131100069;
  public static final int tv_home = 2131099898;
  public static final int tv_host = 2131099810;
  public static final int tv_house = 2131099761;
  public static final int tv_house_cancel = 2131099966;
  public static final int tv_house_manage = 2131100075;
  public static final int tv_house_name = 2131099743;
  public static final int tv_house_status = 2131099664;
  public static final int tv_house_title = 2131099674;
  public static final int tv_housing = 2131099901;
  public static final int tv_imei = 2131100120;
  public static final int tv_income = 2131100008;
  public static final int tv_input_again = 2131099807;
  public static final int tv_item = 2131100022;
  public static final int tv_location = 2131099804;
  public static final int tv_lock = 2131099833;
  public static final int tv_login = 2131099821;
  public static final int tv_login_again = 2131100130;
  public static final int tv_main = 2131099893;
  public static final int tv_male = 2131100153;
  public static final int tv_mode = 2131100020;
  public static final int tv_money = 2131099747;
  public static final int tv_msg = 2131099998;
  public static final int tv_msg_find = 2131099968;
  public static final int tv_name = 2131099726;
  public static final int tv_next_pay_time = 2131099953;
  public static final int tv_no = 2131099969;
  public static final int tv_not_rent = 2131100065;
  public static final int tv_not_rent_font = 2131100066;
  public static final int tv_ok = 2131100015;
  public static final int tv_operate = 2131099749;
  public static final int tv_package = 2131099809;
  public static final int tv_pay_rent = 2131100055;
  public static final int tv_pay_time = 2131099742;
  public static final int tv_pay_type = 2131099678;
  public static final int tv_person = 2131099844;
  public static final int tv_phone = 2131099850;
  public static final int tv_price = 2131100019;
  public static final int tv_prog = 2131099978;
  public static final int tv_read_meter = 2131099879;
  public static final int tv_receivable = 2131099708;
  public static final int tv_receive_rent = 2131100057;
  /**
   * Pairs with similar names are not always adjacent. tv_recover_cancel is 2131099973 while
   * tv_recover_confirm is 2131100016, but tv_revoke_cancel (2131100010) and tv_revoke_confirm
   * (2131100011) are one apart.
   */
  public static final int tv_recover_cancel = 2131099973;
  public static final int tv_recover_confirm = 2131100016;
  public static final int tv_recovery = 2131099790;
  public static final int tv_recovery_confirm = 2131099983;
  public static final int tv_regist = 2131099816;
  public static final int tv_relet = 2131099958;
  public static final int tv_remark = 2131099956;
  public static final int tv_remind = 2131099705;
  public static final int tv_rent = 2131099695;
  public static final int tv_rent_again = 2131099991;
  public static final int tv_rent_money = 2131099687;
  public static final int tv_rent_reservation = 2131100073;
  public static final int tv_rent_reservation_font = 2131100074;
  public static final int tv_rent_status = 2131099685;
  public static final int tv_reservation = 2131099696;
  public static final int tv_reserve = 2131099886;
  public static final int tv_reserve_font = 2131100071;
  public static final int tv_revoke = 2131099791;
  public static final int tv_revoke_cancel = 2131100010;
  public static final int tv_revoke_confirm = 2131100011;
  public static final int tv_room_code = 2131099684;
  public static final int tv_room_person = 2131099784;
  public static final int tv_room_type = 2131099673;
  public static final int tv_save = 2131099661;
  public static final int tv_save_cost_in = 2131099874;
  public static final int tv_save_read_meter = 2131099881;
  public static final int tv_save_reserve = 2131099888;
  public static final int tv_save_tenant = 2131099867;
  public static final int tv_search = 2131099700;
  public static final int tv_search_cancel = 2131099931;
  public static final int tv_section = 2131100107;
  public static final int tv_send = 2131099777;
  public static final int tv_send_code = 2131099922;
  public static final int tv_serial = 2131099759;
  public static final int tv_settle = 2131099750;
  public static final int tv_sex = 2131099937;
  public static final int tv_shouru = 2131099771;
  public static final int tv_signing_time = 2131099945;
  public static final int tv_single_rent = 2131099965;
  public static final int tv_slash = 2131100027;
  public static final int tv_slid_city = 2131100171;
  public static final int tv_slid_company = 2131100165;
  public static final int tv_slid_contact = 2131100167;
  public static final int tv_slid_house = 2131100173;
  public static final int tv_slid_lock = 2131100163;
  public static final int tv_slid_phone = 2131100169;
  public static final int tv_slid_user = 2131100159;
  public static final int tv_sms = 2131099954;
  public static final int tv_source = 2131100085;
  public static final int tv_ssb_money = 2131100025;
  public static final int tv_start_time = 2131099786;
  public static final int tv_status = 2131099715;
  public static final int tv_stime = 2131100081;
  public static final int tv_stop = 2131099698;
  public static final int tv_subscribe_pay_time = 2131099739;
  public static final int tv_takephoto = 2131099971;
  public static final int tv_tenant = 2131099745;
  public static final int tv_tenant_in = 2131099865;
  public static final int tv_tenant_names = 2131099941;
  public static final int tv_thing = 2131099920;
  public static final int tv_time = 2131099718;
  public static final int tv_tip = 2131099943;
  public static final int tv_title = 2131099659;
  public static final int tv_title_apart = 2131100046;
  public static final int tv_total = 2131099765;
  public static final int tv_total_font = 2131100060;
  public static final int tv_type = 2131099729;
  public static final int tv_unpay = 2131099713;
  public static final int tv_user = 2131100175;
  public static final int tv_version = 2131100121;
  public static final int tv_yes = 2131099970;
  public static final int tv_yytz = 2131099697;
  public static final int tv_zhichu = 2131099773;
  public static final int tv_zp = 2131100091;
  /**
   * vp_left (2131099908) and vp_right (2131099909) are consecutive, while vp and vp_content sit
   * elsewhere (2131099792, 2131099895).
   */
  public static final int vp = 2131099792;
  public static final int vp_content = 2131099895;
  public static final int vp_left = 2131099908;
  public static final int vp_remind = 2131099912;
  public static final int vp_right = 2131099909;
  public static final int vp_single_house = 2131099934;
  public static final int vp_welcome = 2131099963;
  public static final int webview = 2131099795;
  /**
   * year_picker holds 2131100184, the largest value here, which is 16383463 below
   * Integer.MAX_VALUE. Together with the smallest, 2131099648, it bounds every value in this class
   * within a span of 536.
   */
  public static final int year_picker = 2131100184;
  public static final int ziv = 2131100028;
}
