/*
 * Keeps delivery slots in insertion order and finds one by id, either as the object or as its list
 * position.
 */
package com.sankuai.meituanhd.pay.bean;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryTimeList {
    private List<DeliveryTime> times = new ArrayList<>();

    public final void addDeliveryTime(DeliveryTime deliveryTime) {
        this.times.add(deliveryTime);
    }

    /**
     * Falls back to the first slot when no id matches, and returns null only on an empty list.
     * With duplicate ids the last match wins: ids [3, 5, 5] and i = 5 give the third slot.
     */
    public final DeliveryTime getDeliveryTimeById(int i) {
        DeliveryTime deliveryTime = this.times.size() > 0 ? this.times.get(0) : null;
        for (DeliveryTime candidate : this.times) {
            if (candidate.getId() == i) {
                deliveryTime = candidate;
            }
        }
        return deliveryTime;
    }

    public final DeliveryTime getTimeItem(int i) {
        return this.times.get(i);
    }

    /**
     * Returns 0 both when the first slot matches and when nothing matches or the list is empty.
     */
    public final int getTimePos(int i) {
        int pos = 0;
        int size = this.times.size();
        for (int index = 0; index < size; index++) {
            pos = this.times.get(index).getId() == i ? index : pos;
        }
        return pos;
    }

    public final List<String> getTimeStrings() {
        List<String> list = new ArrayList<>();
        for (DeliveryTime time : this.times) {
            list.add(time.getTime());
        }
        return list;
    }
}
