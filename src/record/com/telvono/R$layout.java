/*
 * Ids for the app's layout resources under type byte 0x03, declared in value order from 0x7f030000
 * to 0x7f0300bc with no gaps. Each is passed where a layout id is expected, such as setContentView
 * or a LayoutInflater inflate call, which builds the view tree from the resource it names. Names
 * group by prefix (activity_, dialog_, fragment_, inc_, item_), but the prefix is only a name.
 * Nothing here ties a layout to the class that inflates it.
 */
package com.telvono;

public final class R$layout {
    public static final int action_bar=0x7f030000;
    public static final int activity_add_house=0x7f030001;
    /**
     * 整租房间添加
     */
    public static final int activity_all_house_add=0x7f030002;
    public static final int activity_apart_room_detail=0x7f030003;
    public static final int activity_choose_community=0x7f030004;
    public static final int activity_choose_image=0x7f030005;
    public static final int activity_city=0x7f030006;
    public static final int activity_collect_fee=0x7f030007;
    public static final int activity_community_add=0x7f030008;
    public static final int activity_community_business=0x7f030009;
    public static final int activity_community_domain=0x7f03000a;
    public static final int activity_fee_edit=0x7f03000b;
    /**
     * 添加、编辑收费配置
     */
    public static final int activity_fee_edit_payconfig=0x7f03000c;
    public static final int activity_fee_list=0x7f03000d;
    /**
     * 选择收费类型
     */
    public static final int activity_fee_type_choose=0x7f03000e;
    /**
     * activity_finance_add (0x0f) and fragment_finance_add (0x71) share a suffix but are separate
     * layouts. The same holds for the image_detail, meter_edit, reserve_manage_edit,
     * single_house_add and tenant_contract_add pairs, so editing one file leaves its partner
     * unchanged.
     */
    public static final int activity_finance_add=0x7f03000f;
    public static final int activity_finance_arrearage_detail=0x7f030010;
    public static final int activity_finance_arrearage_list=0x7f030011;
    public static final int activity_finance_cz_edit=0x7f030012;
    public static final int activity_finance_edit=0x7f030013;
    public static final int activity_finance_list=0x7f030014;
    /**
     * 找回密码
     */
    public static final int activity_forget_pwd=0x7f030015;
    public static final int activity_house_room_detail=0x7f030016;
    public static final int activity_house_stop=0x7f030017;
    public static final int activity_house_stop_detail=0x7f030018;
    public static final int activity_house_yytz=0x7f030019;
    public static final int activity_house_yytz_detail=0x7f03001a;
    public static final int activity_image_detail=0x7f03001b;
    public static final int activity_input_pwd=0x7f03001c;
    public static final int activity_jstest=0x7f03001d;
    /**
     * activity_launch and activity_launch2 (0x1e, 0x1f) are two independent layouts chosen by
     * field. The trailing 2 means nothing to the resource system, and the same is true of
     * pull_to_refresh_header2 further down.
     */
    public static final int activity_launch=0x7f03001e;
    public static final int activity_launch2=0x7f03001f;
    /**
     * activity_lock, activity_lock_setup and their _untrack forms take 0x20 to 0x23. Each is its
     * own layout, so a view added to one must also be added to every other one that needs it.
     */
    public static final int activity_lock=0x7f030020;
    public static final int activity_lock_setup=0x7f030021;
    public static final int activity_lock_setup_untrack=0x7f030022;
    public static final int activity_lock_untrack=0x7f030023;
    public static final int activity_login=0x7f030024;
    public static final int activity_main=0x7f030025;
    public static final int activity_main_apart_fragment=0x7f030026;
    public static final int activity_main_expire_not_handle=0x7f030027;
    public static final int activity_main_house=0x7f030028;
    /**
     * 空房间详情
     */
    public static final int activity_main_house_back_empty_fragment=0x7f030029;
    /**
     * activity_main_house_empty_fragment (0x2a), activity_main_house_back_empty_fragment (0x29)
     * and activity_main_house_fragment (0x2b) are distinct from fragment_main_house_empty (0x84),
     * fragment_main_house_back_empty (0x83) and fragment_main_house (0x82), despite the
     * overlapping words in their names.
     */
    public static final int activity_main_house_empty_fragment=0x7f03002a;
    public static final int activity_main_house_fragment=0x7f03002b;
    public static final int activity_main_message=0x7f03002c;
    public static final int activity_main_remind=0x7f03002d;
    public static final int activity_meter_choose_apartment=0x7f03002e;
    public static final int activity_meter_choose_house=0x7f03002f;
    public static final int activity_meter_edit=0x7f030030;
    public static final int activity_public_detail=0x7f030031;
    public static final int activity_public_info=0x7f030032;
    public static final int activity_regist=0x7f030033;
    public static final int activity_reserve_choose_single=0x7f030034;
    public static final int activity_reserve_list=0x7f030035;
    public static final int activity_reserve_manage_edit=0x7f030036;
    /**
     * 房间配置编辑
     */
    public static final int activity_room_config=0x7f030037;
    public static final int activity_search=0x7f030038;
    public static final int activity_single_house_add=0x7f030039;
    public static final int activity_tenant_add=0x7f03003a;
    public static final int activity_tenant_appraise=0x7f03003b;
    public static final int activity_tenant_contract_add=0x7f03003c;
    public static final int activity_tenant_contract_detail=0x7f03003d;
    public static final int activity_tenant_contract_edit=0x7f03003e;
    /**
     * 租客信息及合同列表
     */
    public static final int activity_tenant_contract_list=0x7f03003f;
    /**
     * 租客列表
     */
    public static final int activity_tenant_list=0x7f030040;
    public static final int activity_test=0x7f030041;
    public static final int activity_welcome=0x7f030042;
    /**
     * Dialog layouts are named two ways: with a dialog_ prefix (0x50 to 0x64) or with a _dialog
     * suffix, as here at 0x43. A search by prefix alone misses the suffix group.
     */
    public static final int add_house_dialog=0x7f030043;
    public static final int apartment_list_item=0x7f030044;
    public static final int apartment_list_tag_item=0x7f030045;
    public static final int city_change_dialog=0x7f030046;
    public static final int common_choose_image_dialog=0x7f030047;
    public static final int common_choose_image_item=0x7f030048;
    /**
     * The five common_grid_image variants, add, plain, loader, show and upload, hold 0x49 to 0x4d.
     * Each names a separate layout, so picking one does not pick up views defined in another.
     */
    public static final int common_grid_image_add_item=0x7f030049;
    public static final int common_grid_image_item=0x7f03004a;
    public static final int common_grid_image_loader_item=0x7f03004b;
    public static final int common_grid_image_show_item=0x7f03004c;
    public static final int common_grid_image_upload_item=0x7f03004d;
    public static final int delete_config_dialog=0x7f03004e;
    /**
     * The _picker_dialog entries (detain_pay, income_expense, person, room_type, sex, year) are
     * spread from 0x4f to 0xbc. dialog_room_type (0x63) and room_type_picker_dialog (0xaa), like
     * dialog_income_expense (0x5e) and income_expense_picker_dialog (0x93), are separate layouts.
     */
    public static final int detain_pay_picker_dialog=0x7f03004f;
    public static final int dialog_add_finance_back_confirm=0x7f030050;
    public static final int dialog_apart_status=0x7f030051;
    public static final int dialog_center_prompt=0x7f030052;
    public static final int dialog_collect_fee_mode=0x7f030053;
    public static final int dialog_cz=0x7f030054;
    public static final int dialog_delete_arrearage=0x7f030055;
    public static final int dialog_delete_message=0x7f030056;
    public static final int dialog_delete_tenant=0x7f030057;
    /**
     * dialog_down_choose (0x58) and dialog_down_item (0x59), like dialog_pay_type and
     * dialog_pay_type_item (0x5f, 0x60), are separate ids. The _item layout has to be inflated on
     * its own rather than coming along with its dialog.
     */
    public static final int dialog_down_choose=0x7f030058;
    public static final int dialog_down_item=0x7f030059;
    public static final int dialog_exitrent_confirm=0x7f03005a;
    public static final int dialog_exitreserve_confirm=0x7f03005b;
    public static final int dialog_fee_delete=0x7f03005c;
    public static final int dialog_finance_add_house=0x7f03005d;
    public static final int dialog_income_expense=0x7f03005e;
    public static final int dialog_pay_type=0x7f03005f;
    public static final int dialog_pay_type_item=0x7f030060;
    public static final int dialog_recovery_house=0x7f030061;
    public static final int dialog_revoke_house=0x7f030062;
    public static final int dialog_room_type=0x7f030063;
    public static final int dialog_update=0x7f030064;
    public static final int exit_login_dialog=0x7f030065;
    public static final int expire_list_tag_item=0x7f030066;
    public static final int fee_list_item=0x7f030067;
    public static final int fee_list_tab_header_item=0x7f030068;
    public static final int fee_list_tab_item=0x7f030069;
    public static final int fee_type_choose_item=0x7f03006a;
    public static final int filter_item_content=0x7f03006b;
    public static final int filter_item_content_type=0x7f03006c;
    public static final int filter_item_header=0x7f03006d;
    public static final int finance_arrearage_list_item=0x7f03006e;
    public static final int finance_edit_fee_item=0x7f03006f;
    public static final int finance_list_item=0x7f030070;
    public static final int fragment_finance_add=0x7f030071;
    public static final int fragment_image_detail=0x7f030072;
    public static final int fragment_left_city=0x7f030073;
    public static final int fragment_left_company=0x7f030074;
    public static final int fragment_left_entry_pwd=0x7f030075;
    /**
     * 多计房管&整租房管
     */
    public static final int fragment_left_house=0x7f030076;
    public static final int fragment_left_lock=0x7f030077;
    public static final int fragment_left_login_pwd=0x7f030078;
    public static final int fragment_left_person=0x7f030079;
    public static final int fragment_left_phone=0x7f03007a;
    public static final int fragment_left_user=0x7f03007b;
    public static final int fragment_main_apartment=0x7f03007c;
    public static final int fragment_main_customer=0x7f03007d;
    public static final int fragment_main_expire_remind=0x7f03007e;
    public static final int fragment_main_finance=0x7f03007f;
    public static final int fragment_main_form=0x7f030080;
    public static final int fragment_main_home=0x7f030081;
    public static final int fragment_main_house=0x7f030082;
    public static final int fragment_main_house_back_empty=0x7f030083;
    public static final int fragment_main_house_empty=0x7f030084;
    public static final int fragment_main_housing=0x7f030085;
    public static final int fragment_main_today_remind=0x7f030086;
    public static final int fragment_meter_edit=0x7f030087;
    public static final int fragment_reserve_manage_edit=0x7f030088;
    public static final int fragment_single_house_add=0x7f030089;
    public static final int fragment_tenant_contract_add=0x7f03008a;
    public static final int house_list_tag_item=0x7f03008b;
    public static final int house_search_dialog=0x7f03008c;
    /**
     * The inc_ entries at 0x8d to 0x92 are independent layouts. inc_divide has three variants
     * (deep, vertical, vertical_deep), and each needs its own edit.
     */
    public static final int inc_divide=0x7f03008d;
    public static final int inc_divide_deep=0x7f03008e;
    public static final int inc_divide_vertical=0x7f03008f;
    public static final int inc_divide_vertical_deep=0x7f030090;
    public static final int inc_margin=0x7f030091;
    public static final int inc_serach=0x7f030092;
    public static final int income_expense_picker_dialog=0x7f030093;
    public static final int item_choose_reserve_cb=0x7f030094;
    public static final int item_choose_reserve_radio=0x7f030095;
    public static final int item_city_list=0x7f030096;
    public static final int item_community_domain=0x7f030097;
    public static final int item_main_remind_list=0x7f030098;
    public static final int item_message_list=0x7f030099;
    public static final int item_room_detail_cb=0x7f03009a;
    /**
     * item_serach_list and inc_serach are spelled serach, while activity_search and search_dialog
     * use search, so a search by either spelling alone misses the others.
     */
    public static final int item_serach_list=0x7f03009b;
    /**
     * 左侧列表
     */
    public static final int left_fragment_menu=0x7f03009c;
    /**
     * left_fragment_menu (0x9c) and left_menu_layout (0x9d) mirror right_fragment_menu (0xa8) and
     * right_menu_layout (0xa9). slidmenu_left and slidmenu_right (0xb1, 0xb2) and the
     * fragment_left_ entries (0x73 to 0x7b) are further separate layouts.
     */
    public static final int left_menu_layout=0x7f03009d;
    public static final int loading_dialog=0x7f03009e;
    public static final int main_push_activity=0x7f03009f;
    public static final int menu_dialog_divide=0x7f0300a0;
    public static final int meter_list_item=0x7f0300a1;
    public static final int not_login_dialog=0x7f0300a2;
    public static final int person_picker_dialog=0x7f0300a3;
    public static final int pull_to_load_footer=0x7f0300a4;
    public static final int pull_to_refresh_header=0x7f0300a5;
    public static final int pull_to_refresh_header2=0x7f0300a6;
    public static final int reserve_manage_list_item=0x7f0300a7;
    /**
     * 右侧列表
     */
    public static final int right_fragment_menu=0x7f0300a8;
    public static final int right_menu_layout=0x7f0300a9;
    public static final int room_type_picker_dialog=0x7f0300aa;
    public static final int search_dialog=0x7f0300ab;
    public static final int select_source_item=0x7f0300ac;
    public static final int sex_picker_dialog=0x7f0300ad;
    public static final int slidingmenumain=0x7f0300ae;
    public static final int slidmenu_clickable=0x7f0300af;
    public static final int slidmenu_div=0x7f0300b0;
    public static final int slidmenu_left=0x7f0300b1;
    public static final int slidmenu_right=0x7f0300b2;
    public static final int tenant_contract_detail_item=0x7f0300b3;
    public static final int tenant_contract_list_evaluate_item=0x7f0300b4;
    public static final int tenant_contract_list_item=0x7f0300b5;
    public static final int tenant_list_item=0x7f0300b6;
    /**
     * These viewpager layouts (0xb7 to 0xbb) share names with the drawables of R$drawable, but the
     * type byte differs, so each kind must be passed only to calls expecting that kind.
     */
    public static final int viewpager1=0x7f0300b7;
    public static final int viewpager2=0x7f0300b8;
    public static final int viewpager3=0x7f0300b9;
    public static final int viewpager4=0x7f0300ba;
    public static final int viewpager5=0x7f0300bb;
    /**
     * year_picker_dialog holds the highest layout index, 0xbc.
     */
    public static final int year_picker_dialog=0x7f0300bc;
}
