/*
 * Ids for the two array resources; declaration order does not follow value order.
 */
package com.telvono;

public final class R$array {
    public static final int hosts=0x7f0b0001;
    public static final int tenant_appraise_tips=0x7f0b0000;
}
