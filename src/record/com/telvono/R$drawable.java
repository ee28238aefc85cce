/*
 * Ids for the app's drawable resources under type byte 0x02, declared in value order from
 * 0x7f020000 to 0x7f020086, with each index used once. A value is a handle for the resource
 * system, not an image: it is resolved through Resources or passed to view setters that take a
 * resource id. The fields are compile-time constants, so classes built against them hold copies of
 * the numbers. A changed value reaches those classes only when they are rebuilt.
 */
package com.telvono;

public final class R$drawable {
    /**
     * 加
     */
    public static final int add=0x7f020000;
    /**
     * 添加房间
     */
    public static final int add_room=0x7f020001;
    public static final int all_facility_bg=0x7f020002;
    public static final int apartment=0x7f020003;
    /**
     * 返回
     */
    public static final int back=0x7f020004;
    /**
     * 默认背景图片
     */
    public static final int bg=0x7f020005;
    public static final int bottom=0x7f020006;
    public static final int bottom_selected=0x7f020007;
    /**
     * bottom, bottom_selected and bottom_selector are three separate entries at 0x06 to 0x08. The
     * same base, pressed-or-selected and selector naming recurs below, as with edt_bg,
     * login_button_bg, rent_button_bg and reservation_button_bg, and each of those is an
     * independent id.
     */
    public static final int bottom_selector=0x7f020008;
    public static final int btn_code_lock_default_holo=0x7f020009;
    public static final int btn_code_lock_touched_holo=0x7f02000a;
    public static final int btn_leftflyout_n=0x7f02000b;
    /**
     * 日历
     */
    public static final int calendar=0x7f02000c;
    public static final int call=0x7f02000d;
    /**
     * 复选框
     */
    public static final int cb_checked=0x7f02000e;
    public static final int checkable_imageview_selector=0x7f02000f;
    /**
     * 对钩
     */
    public static final int checked=0x7f020010;
    /**
     * choose_toggle, its _selected form and its selector take 0x11 to 0x13. switch_off, switch_on
     * and switch_selector (0x74 to 0x76) follow the same three-entry layout.
     */
    public static final int choose_toggle=0x7f020011;
    public static final int choose_toggle_selected=0x7f020012;
    public static final int choose_toggle_selector=0x7f020013;
    public static final int clear_button=0x7f020014;
    public static final int collect=0x7f020015;
    public static final int contact=0x7f020016;
    public static final int content_et_bg=0x7f020017;
    public static final int content_frame_et_bg=0x7f020018;
    public static final int customer=0x7f020019;
    public static final int customer_blue=0x7f02001a;
    /**
     * 默认头像
     */
    public static final int default_user=0x7f02001b;
    public static final int dialog_bg=0x7f02001c;
    /**
     * 下拉框
     */
    public static final int drops_down=0x7f02001d;
    public static final int drops_down_1=0x7f02001e;
    /**
     * 编辑框背景
     */
    public static final int edt_bg=0x7f02001f;
    public static final int edt_bg_press=0x7f020020;
    public static final int edt_selector=0x7f020021;
    /**
     * empty (0x22) is a drawable id like any other, not zero or a null marker. No field here has
     * the value zero, so code that checks for no image must use its own test.
     */
    public static final int empty=0x7f020022;
    /**
     * 退出按钮背景
     */
    public static final int exit_login=0x7f020023;
    public static final int expire_button_bg=0x7f020024;
    public static final int fensanshi=0x7f020025;
    public static final int fensanshi_press=0x7f020026;
    public static final int filter_content_bg=0x7f020027;
    public static final int finance=0x7f020028;
    public static final int finance_blue=0x7f020029;
    public static final int form=0x7f02002a;
    public static final int form_blue=0x7f02002b;
    public static final int github_loading_inner=0x7f02002c;
    public static final int grid_image_add=0x7f02002d;
    public static final int home=0x7f02002e;
    public static final int home_add_bg=0x7f02002f;
    public static final int home_blue=0x7f020030;
    public static final int housing=0x7f020031;
    public static final int housing_blue=0x7f020032;
    public static final int ic_image_for_empty_uri=0x7f020033;
    public static final int ic_launcher=0x7f020034;
    public static final int image_delete=0x7f020035;
    /**
     * image_delete and its _24, _32 and _64 variants are four distinct ids, 0x35 to 0x38; choosing
     * a variant means choosing its field.
     */
    public static final int image_delete_24=0x7f020036;
    public static final int image_delete_32=0x7f020037;
    public static final int image_delete_64=0x7f020038;
    public static final int image_progress_drawable=0x7f020039;
    public static final int indicator_code_lock_drag_direction_green_up=0x7f02003a;
    public static final int indicator_code_lock_drag_direction_red_up=0x7f02003b;
    public static final int indicator_code_lock_point_area_default_holo=0x7f02003c;
    public static final int indicator_code_lock_point_area_green_holo=0x7f02003d;
    public static final int indicator_code_lock_point_area_red_holo=0x7f02003e;
    public static final int indicator_code_lock_point_area_track_holo=0x7f02003f;
    /**
     * The entry at 0x40 breaks the alphabetical run between the indicator_code_lock entries and
     * jizhongshi. The index sequence stays unbroken, so indices here follow position, not
     * spelling.
     */
    public static final int telvono=0x7f020040;
    public static final int jizhongshi=0x7f020041;
    public static final int jizhongshi_press=0x7f020042;
    public static final int jooozo=0x7f020043;
    public static final int jooozo_logo=0x7f020044;
    /**
     * slidmenu菜单
     */
    public static final int left=0x7f020045;
    public static final int location=0x7f020046;
    public static final int lockbg=0x7f020047;
    public static final int locktitle=0x7f020048;
    public static final int login_button_bg=0x7f020049;
    /**
     * 登录按钮背景
     */
    public static final int login_button_bg_press=0x7f02004a;
    public static final int login_button_selector=0x7f02004b;
    public static final int logo=0x7f02004c;
    public static final int main_cen_house_selecter=0x7f02004d;
    public static final int main_decen_house_selecter=0x7f02004e;
    public static final int main_search=0x7f02004f;
    public static final int message=0x7f020050;
    public static final int more=0x7f020051;
    public static final int popwin_bg=0x7f020052;
    public static final int proprietor_selector=0x7f020053;
    /**
     *                    </p>
     * 
     *                    ************下拉刷新**************
     */
    public static final int pull_default_rotate=0x7f020054;
    /**
     * pull_default_rotate (0x54), pull_loading and pull_msg_pull_arrow_down (0x56) are
     * consecutive. The pull_ entries in R$anim are animation ids, and an id of one type is not
     * valid where another type is expected, even when the names match.
     */
    public static final int pull_loading=0x7f020055;
    public static final int pull_msg_pull_arrow_down=0x7f020056;
    public static final int rating_bar=0x7f020057;
    public static final int regist_identify_gray=0x7f020058;
    public static final int regist_identify_judge=0x7f020059;
    public static final int rent_button_bg=0x7f02005a;
    public static final int rent_button_bg_press=0x7f02005b;
    public static final int rent_button_selector=0x7f02005c;
    public static final int reservation_button_bg=0x7f02005d;
    public static final int reservation_button_bg_press=0x7f02005e;
    public static final int reservation_button_selector=0x7f02005f;
    public static final int reserve_selector=0x7f020060;
    /**
     * slidmenu菜单
     */
    public static final int right=0x7f020061;
    public static final int search_icon=0x7f020062;
    public static final int search_icon_small=0x7f020063;
    /**
     * 设置
     */
    public static final int setting=0x7f020064;
    /**
     * 性别单选框背景
     */
    public static final int sex_bg_normal=0x7f020065;
    public static final int sex_bg_selected=0x7f020066;
    public static final int sex_bg_selector=0x7f020067;
    public static final int shadow=0x7f020068;
    public static final int shadowright=0x7f020069;
    public static final int slidbar_dialog_bg=0x7f02006a;
    public static final int sliding_bu=0x7f02006b;
    public static final int sliding_kong=0x7f02006c;
    /**
     *                    </p>
     * 
     *                    ************左侧菜单界面**************
     */
    public static final int slidmenu_bg=0x7f02006d;
    public static final int slidmenu_lay_selector=0x7f02006e;
    /**
     * 下拉列表
     */
    public static final int spinner=0x7f02006f;
    public static final int spinner_outer=0x7f020070;
    public static final int star_empty=0x7f020071;
    public static final int star_full=0x7f020072;
    public static final int stripes=0x7f020073;
    public static final int switch_off=0x7f020074;
    public static final int switch_on=0x7f020075;
    public static final int switch_selector=0x7f020076;
    /**
     * tanant_list_appraise_normal and _selected (0x77, 0x78) are spelled tanant, while
     * tenant_list_appraise_bg_selector (0x79) and tenant_selector (0x7a) use tenant. Code must
     * name each field exactly as declared.
     */
    public static final int tanant_list_appraise_normal=0x7f020077;
    public static final int tanant_list_appraise_selected=0x7f020078;
    public static final int tenant_list_appraise_bg_selector=0x7f020079;
    public static final int tenant_selector=0x7f02007a;
    public static final int tiledstripes=0x7f02007b;
    public static final int title_return=0x7f02007c;
    public static final int unchecked=0x7f02007d;
    /**
     * viewpager1 to viewpager5 take 0x7e to 0x82 in number order. They are not the layouts of the
     * same names in R$layout, which carry type byte 0x03 and indices 0xb7 to 0xbb, so passing one
     * where the other is expected resolves to a different resource type.
     */
    public static final int viewpager1=0x7f02007e;
    public static final int viewpager2=0x7f02007f;
    public static final int viewpager3=0x7f020080;
    public static final int viewpager4=0x7f020081;
    public static final int viewpager5=0x7f020082;
    /**
     * The last four entries pair a base image with a _press one; zuke_press at 0x86 is the highest
     * index in this class.
     */
    public static final int yuding=0x7f020083;
    public static final int yuding_press=0x7f020084;
    public static final int zuke=0x7f020085;
    public static final int zuke_press=0x7f020086;
}
