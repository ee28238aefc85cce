/*
 * Orders strings by their integer value after removing spaces. The Object-typed compare casts both
 * sides to String, so non-String elements throw ClassCastException and non-numeric text throws
 * NumberFormatException.
 */
package com.telvono.util;

import java.util.Comparator;

class NumericComparator implements Comparator<Object> {

    public int compareNumeric(String left, String right) {
        left = left.replace(" ", "");
        right = right.replace(" ", "");

        int l = Integer.valueOf(left);
        int r = Integer.valueOf(right);
        // The sign of the difference gives the order: " 10" against "9" gives 1, so "9" sorts
        // first.
        return l - r;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNumeric((String)lhs, (String)rhs);
    }
}
