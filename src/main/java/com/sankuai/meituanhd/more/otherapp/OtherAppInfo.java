/*
 * Holds one listed app's fields as parsed from JSON. Alongside plain getters and setters, three
 * getters prefix fixed Chinese labels for the detail dialog. Every string starts empty, so a field
 * that is never set reads as "" rather than null.
 */
package com.sankuai.meituanhd.more.otherapp;

public final class OtherAppInfo {
    private int position = 0;
    private String name = "";
    private String iconUrl = "";
    private String shortName = "";
    private String detail = "";
    private String appUrl = "";
    private String size = "";
    private String version = "";
    private String packageName = "";

    public final String getPackageName() {
        return packageName;
    }

    public final void setPosition(final int position) {
        this.position = position;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    /**
     * Prefixes the label "Name" with a full-width colon; the detail dialog uses this label, while
     * the list row uses getName.
     */
    public final String getNameLabel() {
        return "名称：" + name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final void setDetail(final String detail) {
        this.detail = detail;
    }

    public final String getDetail() {
        return detail;
    }

    public final void setAppUrl(final String appUrl) {
        this.appUrl = appUrl;
    }

    public final String getAppUrl() {
        return appUrl;
    }

    public final void setSize(final String size) {
        this.size = size;
    }

    /**
     * Follows the same pattern as the name label, with the label "Size".
     */
    public final String getSizeLabel() {
        return "大小：" + size;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    public final String getSize() {
        return size;
    }

    /**
     * Follows the same pattern, with the label "Version".
     */
    public final String getVersionLabel() {
        return "版本：" + version;
    }

    public final String getVersion() {
        return version;
    }
}
