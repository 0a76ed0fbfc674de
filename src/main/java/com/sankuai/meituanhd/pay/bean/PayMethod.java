package com.sankuai.meituanhd.pay.bean;

import java.io.Serializable;

/**
 * One payment method offered for an order (id 101 Alipay app, 201 Alipay web, 301 other), and
 * whether it is the chosen one. It travels inside PayOrderInfo, so it is Serializable.
 */
public class PayMethod implements Serializable {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
