package com.sankuai.meituanhd.pay.bean;

/**
 * A province, city or district of the area database, as shown in the consignee pickers.
 */
public class AreaItem {
    private final int id;
    private final String name;

    public AreaItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
