package com.briberix.app.views;

import com.briberix.app.http.Res.user.GetEmployeeListRes;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the company phone book for the A–Z index: by the first letter of pys (the pinyin
 * initials), with the letter's header row (type 1, no name) first, then the colleagues by pys.
 * Names without pinyin sort last, under "#".
 */
public class PLetterComparator implements Comparator<GetEmployeeListRes.EmployeeItem> {

    @Override
    public int compare(GetEmployeeListRes.EmployeeItem l, GetEmployeeListRes.EmployeeItem r) {
        return compareIndex(l.pys, isHeader(l), r.pys, isHeader(r));
    }

    public static boolean isHeader(GetEmployeeListRes.EmployeeItem item) {
        return item.type == 1 && item.realname == null;
    }

    /**
     * Shared by both list comparators: letter first, header before members, then the whole pys.
     */
    static int compareIndex(String lPys, boolean lHeader, String rPys, boolean rHeader) {
        String lLetter = letter(lPys);
        String rLetter = letter(rPys);
        if (!lLetter.equals(rLetter)) {
            if ("#".equals(lLetter)) {
                return 1;
            }
            if ("#".equals(rLetter)) {
                return -1;
            }
            return lLetter.compareTo(rLetter);
        }
        if (lHeader != rHeader) {
            return lHeader ? -1 : 1;
        }
        String l = lPys == null ? "" : lPys.toUpperCase(Locale.ROOT);
        String r = rPys == null ? "" : rPys.toUpperCase(Locale.ROOT);
        return l.compareTo(r);
    }

    /**
     * "A" to "Z" for pys starting with a letter, "#" otherwise.
     */
    static String letter(String pys) {
        if (pys == null || pys.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pys.charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }
}
