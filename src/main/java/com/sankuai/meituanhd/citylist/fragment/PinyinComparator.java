/*
 * Orders city row maps by their "pinyin" value, so that onCityListLoaded can sort cityData before
 * indexing.
 */
package com.sankuai.meituanhd.citylist.fragment;

import java.util.Comparator;
import java.util.HashMap;

final class PinyinComparator implements Comparator<Object> {
    final CitiesFragment owner;

    PinyinComparator(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        HashMap<String, Object> first = (HashMap<String, Object>) o1;
        HashMap<String, Object> second = (HashMap<String, Object>) o2;
        // String.compareTo is case-sensitive code-unit order, so uppercase sorts before lowercase:
        // "Zhuhai" comes before "anqing". Each row must be a HashMap with a non-null "pinyin".
        return first.get("pinyin").toString().compareTo(second.get("pinyin").toString());
    }
}
