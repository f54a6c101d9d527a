/*
 * Sorts City objects by their forshort string, with "@" first, "#" last and everything else in
 * plain string order.
 */
package com.mellavo.interlinking.utils;

import com.mellavo.interlinking.entity.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        // Equality is tested first, so "@" against "@" gives 0. For example, "@" vs "A" gives -1,
        // "A" vs "#" gives -1 and "#" vs "B" gives 1.
        if (o1.getForshort().equals(o2.getForshort())) {
            return 0;
        }
        if (o1.getForshort().equals("@")
                || o2.getForshort().equals("#")) {
            return -1;
        } else if (o1.getForshort().equals("#")
                || o2.getForshort().equals("@")) {
            return 1;
        } else {
            return o1.getForshort().compareTo(o2.getForshort());
        }
    }
}
