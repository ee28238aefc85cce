/*
 * Integer ids for the app's animation resources; each packs the package byte 0x7f, the anim type
 * byte 0x04 and a 16-bit entry index, running from 0x7f040000 to 0x7f04000c in declaration order.
 */
package com.telvono;

public final class R$anim {
    /**
     * 关闭页面：进入
     */
    public static final int activity_close_enter=0x7f040000;
    /**
     * 关闭页面：离开
     */
    public static final int activity_close_exit=0x7f040001;
    /**
     * 开启页面：进入
     */
    public static final int activity_open_enter=0x7f040002;
    /**
     * 开启页面：离开
     */
    public static final int activity_open_exit=0x7f040003;
    /**
     * An id, not a count or a duration; the animation loader resolves it to the resource.
     */
    public static final int cycle_7=0x7f040004;
    public static final int dialog_enter=0x7f040005;
    public static final int dialog_exit=0x7f040006;
    public static final int popwin_in=0x7f040007;
    public static final int popwin_out=0x7f040008;
    public static final int pull_arrow_down=0x7f040009;
    public static final int pull_arrow_up=0x7f04000a;
    public static final int pull_loading_progressbar_anim=0x7f04000b;
    public static final int shake=0x7f04000c;
}
