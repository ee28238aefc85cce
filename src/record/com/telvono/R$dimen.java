/*
 * Ids for the app's dimension resources under type byte 0x05, covering 0x7f050000 through
 * 0x7f05002e without gaps. Each is a handle, not a size in pixels or dp. The size comes from the
 * Resources dimension getters, which apply screen density, so one id can give different pixel
 * counts on different devices.
 */
package com.telvono;

public final class R$dimen {
    /**
     * 页面默认padding
     */
    public static final int activity_horizontal_margin=0x7f050002;
    public static final int activity_vertical_margin=0x7f050003;
    public static final int behind_offset=0x7f050010;
    public static final int content_padding=0x7f050016;
    public static final int content_padding_child=0x7f050017;
    public static final int filter_widget_height=0x7f050019;
    public static final int house_add_label_height=0x7f05001a;
    public static final int house_add_label_margin=0x7f05001b;
    /**
     * 选择图片设置
     */
    public static final int image_item_spacing=0x7f050018;
    /**
     * 水平分割线高度
     */
    public static final int lay_height=0x7f050015;
    /**
     * 左侧菜单宽度
     */
    public static final int left_menu_width=0x7f050000;
    /**
     * 大点的边界距离
     */
    public static final int margin_big=0x7f05000c;
    /**
     * 主标题默认间距
     */
    public static final int margin_main=0x7f05000d;
    /**
     * 小点的边界距离
     */
    public static final int margin_small=0x7f05000e;
    /**
     * padding_main_big, padding_main and padding_main_small take 0x09, 0x0a and 0x0b. margin_big,
     * margin_main and margin_small follow at 0x0c to 0x0e in the same big, normal, small order.
     */
    public static final int padding_main=0x7f05000a;
    public static final int padding_main_big=0x7f050009;
    public static final int padding_main_small=0x7f05000b;
    public static final int pciture_view_pager_margin=0x7f05001c;
    public static final int picture_action_bar_button_margin=0x7f05001d;
    public static final int picture_action_bar_height=0x7f05001e;
    public static final int picture_action_bar_page_index_text_size=0x7f050028;
    public static final int picture_album_column_margin=0x7f050025;
    public static final int picture_album_item_title_height=0x7f050027;
    public static final int picture_album_text_margin=0x7f050024;
    public static final int picture_album_top_margin=0x7f050026;
    public static final int picture_album_view_margin=0x7f050022;
    public static final int picture_album_view_margin_bottom=0x7f050023;
    public static final int picture_loading_text_top_margin=0x7f05002a;
    public static final int picture_pull_to_refresh_footer_height=0x7f05002e;
    public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f05002c;
    public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f05002d;
    public static final int picture_pull_to_refresh_loading_text_size=0x7f05002b;
    public static final int picture_reload_text_size=0x7f05001f;
    public static final int picture_user_guide_margin=0x7f050029;
    public static final int right_menu_width=0x7f050001;
    public static final int secondary_offset=0x7f050011;
    public static final int shadow_width=0x7f05000f;
    public static final int slidbar_dialog_height=0x7f050013;
    /**
     * 界面弹出菜单字体大小
     */
    public static final int slidbar_dialog_txt_size=0x7f050014;
    public static final int slidbar_dialog_width=0x7f050012;
    /**
     * 菜单距离左边距离
     */
    public static final int slidmenu_padding_left=0x7f050004;
    /**
     * The four text_main sizes hold indices 0x05 to 0x08 in the order large, big, main, small,
     * which differs from the alphabetical order they are declared in here.
     */
    public static final int text_main=0x7f050007;
    public static final int text_main_big=0x7f050006;
    public static final int text_main_large=0x7f050005;
    public static final int text_main_small=0x7f050008;
    /**
     * These last two are declared after the text_main entries, outside the file's sorted order.
     * Their values 0x20 and 0x21 still fall between picture_reload_text_size (0x1f) and
     * picture_album_view_margin (0x22), so moving the declarations changes no id.
     */
    public static final int picture_album_title_text_size = 0x7f050020;
    public static final int picture_count_text_size = 0x7f050021;
}
