package com.briberix.app.views;

import com.briberix.app.http.Res.enterprise.GetEmployeeListByIdRes;

import java.util.Comparator;

/**
 * Orders a department's member list for the A–Z index: by the first letter of pys (the pinyin
 * initials), with the letter's header row (type 1, no name) first, then its members by pys. Names
 * without pinyin sort last, under "#".
 */
public class LetterComparator implements Comparator<GetEmployeeListByIdRes.EmployeeItem> {

    @Override
    public int compare(GetEmployeeListByIdRes.EmployeeItem l, GetEmployeeListByIdRes.EmployeeItem r) {
        return PLetterComparator.compareIndex(l.pys, isHeader(l), r.pys, isHeader(r));
    }

    public static boolean isHeader(GetEmployeeListByIdRes.EmployeeItem item) {
        return item.type == 1 && item.realname == null;
    }
}
