/*
 * Ids for integer resources; read the number itself through the Resources integer lookup.
 */
package com.telvono;

public final class R$integer {
    public static final int choose_image_num_columns=0x7f0a0003;
    public static final int image_num_columns=0x7f0a0002;
    public static final int slid_txt_size=0x7f0a0000;
    public static final int welcome_code=0x7f0a0001;
}
