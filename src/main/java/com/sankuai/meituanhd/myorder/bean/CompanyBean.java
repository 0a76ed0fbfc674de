/*
 * Serializable holder for a company's link, name, pinyin and integer support value, read and
 * written through final accessors that store and return fields as given, with no validation or
 * defaults.
 */
package com.sankuai.meituanhd.myorder.bean;

import java.io.Serializable;

public final class CompanyBean implements Serializable {

   /**
    * The fixed serialVersionUID lets serialized instances keep deserializing while the field
    * layout stays compatible.
    */
   private static final long serialVersionUID = 1L;
   private String link;
   private String name;
   private String pinyin;
   /**
    * A plain int; this class gives no meaning to particular values.
    */
   private int support;

   public final String getLink() {
      return link;
   }

   public final String getName() {
      return name;
   }

   public final String getPinyin() {
      return pinyin;
   }

   public final int getSupport() {
      return support;
   }

   public final void setLink(String link) {
      this.link = link;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPinyin(String pinyin) {
      this.pinyin = pinyin;
   }

   public final void setSupport(int support) {
      this.support = support;
   }

}
