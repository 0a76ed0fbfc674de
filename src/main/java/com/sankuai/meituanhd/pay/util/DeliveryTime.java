/*
 * Enumerates delivery-time options, each pairing a Chinese display description with an int flag;
 * both are fixed per constant and exposed read-only through the getters.
 */
package com.sankuai.meituanhd.pay.util;

public enum DeliveryTime {

    WORKDAY("只工作日送货", 0x00010), HOLIDAY("只双休日、假日送货", 0x00020), NIGHT("白天没人，其它时间送货", 0x00040), ALL("工作日、双休日与假日均可送货", 0x00050);
    private int flag;
    private String description;

    private DeliveryTime(String desc, int flag) {
        this.description = desc;
        this.flag = flag;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final String getDescription() {
        return this.description;
    }
}
