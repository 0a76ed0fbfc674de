/*
 * Holds one delivery address entry and can build it from a JSON string. getBean fills the numeric
 * region ids, name, phone, street part and postcode in place and returns the same object;
 * firstAddress and the checked flag are left to the setters. getFullAddress and
 * getDisplayConsignee join the two address parts for display, and OrderInfo picks entries by id or
 * by the checked flag.
 */
package com.sankuai.meituanhd.pay.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonField;

public class Consignee implements Serializable {
    private static final long serialVersionUID = 1;
    private int city;
    private int district;
    private String firstAddress;
    private int id;
    /**
     * Marks the entry that OrderInfo.getDefaultConsignee prefers; getBean never sets it.
     */
    private boolean isChecked;
    /**
     * The annotation names match the keys getBean reads for these two fields.
     */
    @JsonField(name = "address")
    private String lastAddress;
    private String name;
    private String phone;
    @JsonField(name = "zipcode")
    private String postCode;
    private int province;

    /**
     * The input must be a JSON object. getInt and getString throw JSONException when any of the
     * eight keys is missing or cannot be converted, and fields set before the failing key keep
     * their new values.
     */
    public Consignee getBean(String str) throws JSONException {
        JSONObject object = new JSONObject(str);
        this.id = object.getInt("id");
        this.name = object.getString("name");
        this.phone = object.getString("phone");
        this.province = object.getInt("province");
        this.city = object.getInt("city");
        this.district = object.getInt("district");
        this.lastAddress = object.getString("address");
        this.postCode = object.getString("zipcode");
        return this;
    }

    public int getCity() {
        return this.city;
    }

    /**
     * Null parts print as "null"; for example, with firstAddress unset the result reads "name
     * phone null street".
     */
    public String getDisplayConsignee() {
        return getName() + " " + getPhone() + " " + getFirstAddress() + " " + getLastAddress();
    }

    public int getDistrict() {
        return this.district;
    }

    public String getFirstAddress() {
        return this.firstAddress;
    }

    /**
     * Unlike getDisplayConsignee, this skips null parts and joins the two parts with no space: "A"
     * and "B" give "AB", and both null give "".
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        if (this.firstAddress != null) {
            sb.append(this.firstAddress);
        }
        if (this.lastAddress != null) {
            sb.append(this.lastAddress);
        }
        return sb.toString();
    }

    public int getId() {
        return this.id;
    }

    public String getLastAddress() {
        return this.lastAddress;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public int getProvince() {
        return this.province;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setFirstAddress(String firstAddress) {
        this.firstAddress = firstAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvince(int province) {
        this.province = province;
    }
}
