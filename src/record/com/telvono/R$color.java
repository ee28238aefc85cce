/*
 * Ids for the app's color resources under type byte 0x09, covering 0x7f090000 through 0x7f090029
 * with no gaps and declared alphabetically rather than by value. An id here is not an ARGB value:
 * a method expecting a color would treat the id's bits as the color. Resolve the id through the
 * Resources color lookup first.
 */
package com.telvono;

public final class R$color {
    public static final int black=0x7f090013;
    public static final int btn_green=0x7f090023;
    public static final int down_dialog=0x7f09000b;
    public static final int filter_mask_bg=0x7f090026;
    /**
     * 深灰
     */
    public static final int font_dark_gray=0x7f090006;
    /**
     * 灰
     */
    public static final int font_gray=0x7f090005;
    /**
     * 浅灰
     */
    public static final int font_light_gray=0x7f090007;
    /**
     * 灰
     */
    public static final int gray=0x7f090015;
    public static final int home_bg=0x7f090025;
    /**
     * 界面分割线
     */
    public static final int lay_divide=0x7f09001e;
    /**
     * 分割线
     */
    public static final int line_gray=0x7f09000a;
    /**
     * 分割线
     */
    public static final int line_light_gray=0x7f090008;
    public static final int login_hint=0x7f090011;
    public static final int login_press=0x7f090014;
    /**
     * 主内容背景
     */
    public static final int main_bg=0x7f09001f;
    /**
     * 主题灰蓝
     */
    public static final int main_blue=0x7f090000;
    /**
     * main_color (0x0f) is a separate entry from main_blue, main_red and the other main_ colors,
     * so editing one resource leaves the others as they are.
     */
    public static final int main_color=0x7f09000f;
    public static final int main_down_bg=0x7f090009;
    /**
     * 主题绿
     */
    public static final int main_green=0x7f090003;
    /**
     * 主题浅灰
     */
    public static final int main_light_gray=0x7f090004;
    public static final int main_medium_text=0x7f09000d;
    /**
     * 主题红
     */
    public static final int main_red=0x7f090001;
    /**
     * 主题黄
     */
    public static final int main_yellow=0x7f090002;
    /**
     * 底部字体颜色
     */
    public static final int mainbottom_font=0x7f090018;
    public static final int mainbottom_font_selected=0x7f090019;
    /**
     * 功能菜单分割线
     */
    public static final int menu_dialog_divide_bg=0x7f09000c;
    /**
     * Indices 0x27 to 0x29 all carry selector in their names. An id alone does not show whether
     * its resource is one color or a state-based list, so callers that need per-state colors must
     * load it with the color state list lookup.
     */
    public static final int meter_txtcolor_selector=0x7f090027;
    /**
     * 主题红色
     */
    public static final int red=0x7f09000e;
    public static final int search_bg=0x7f09001c;
    public static final int search_tv_bg=0x7f09001d;
    public static final int slidbar_dialog_bg=0x7f09001b;
    public static final int slidmenu_div_bg=0x7f090016;
    public static final int slidmenu_txt_color=0x7f090017;
    public static final int tenant_contract_btncolor_selector=0x7f090028;
    public static final int tenant_list_appraise_txtcolor_selector=0x7f090029;
    public static final int text_main_blue=0x7f090024;
    public static final int text_main_deep=0x7f090020;
    /**
     * 弱文本颜色
     */
    public static final int text_main_light=0x7f090022;
    /**
     * 正常字体颜色
     */
    public static final int text_main_normal=0x7f090021;
    /**
     * transparent is an id like the rest; it is not the value zero.
     */
    public static final int transparent=0x7f090012;
    /**
     * 提示字色
     */
    public static final int tv_hint=0x7f09001a;
    /**
     * white and black (0x10 and 0x13) are ids too, so they differ from the literal color constants
     * on the platform Color class.
     */
    public static final int white=0x7f090010;
}
