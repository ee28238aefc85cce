/*
 * Ids for custom XML attributes, all under type byte 0x01; they name attributes to look up when a
 * view reads its styled attributes, and they are not the attribute values.
 */
package com.telvono;

public final class R$attr {
    public static final int aspect=0x7f01000e;
    /**
     * 在滑上与滑下时behind view的偏移量
     */
    public static final int behindOffset=0x7f010003;
    /**
     * 滑动比例参数
     */
    public static final int behindScrollScale=0x7f010005;
    /**
     * behind view的宽度
     */
    public static final int behindWidth=0x7f010004;
    /**
     * Indices 0x00 through 0x0e are each used once, but declaration order here differs from value
     * order, so a field's position says nothing about its index.
     */
    public static final int mode=0x7f010000;
    /**
     * 参照页面：滑上滑下的页面
     */
    public static final int viewAbove=0x7f010001;
    /**
     * 参照页面：后面的页面
     */
    public static final int viewBehind=0x7f010002;
    public static final int touchModeAbove=0x7f010006;
    public static final int touchModeBehind=0x7f010007;
    public static final int shadowDrawable=0x7f010008;
    public static final int shadowWidth=0x7f010009;
    public static final int fadeEnabled=0x7f01000a;
    public static final int fadeDegree=0x7f01000b;
    public static final int selectorEnabled=0x7f01000c;
    public static final int selectorDrawable=0x7f01000d;
}
