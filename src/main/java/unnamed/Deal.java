package unnamed;

import java.io.Serializable;

/**
 * A deal as the deal list and detail calls return it (keys as in their "fields" parameter). It is
 * also the entity of the deal table (u/DealDao).
 */
public class Deal implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The slug, which the detail call takes as its path. */
    @JsonField(name = "slug")
    private String id;
    private String title;
    private String range;
    private String price;
    private String value;
    @JsonField(name = "solds")
    private int soldQuantity;
    /** 0 while on sale. */
    private int status;
    /** 1 brand only, 4 lottery. */
    private int ctype;
    /** 1 second-hand. */
    private int dtype;
    /** Start and end, epoch seconds. */
    private long start;
    @JsonField(name = "end")
    private long endAt;
    private int refund;
    private String subcate;
    @JsonField(name = "brandname")
    private String brandName;
    /** The merchants as the JSON text of a list of Poi. */
    @JsonField(name = "rdplocs")
    private String redemptionLocations;
    private int rdcount;
    @JsonField(name = "pitchhtml")
    private String pitchHtml;
    @JsonField(name = "cate")
    private String categoryId;
    /** Image address with a "/w.h/" size slot. */
    private String imgurl;
    @JsonField(serialize = false, deserialize = false)
    private int dataFlag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRange() {
        return range;
    }

    public String getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }

    public int getSoldQuantity() {
        return soldQuantity;
    }

    public int getStatus() {
        return status;
    }

    public int getCtype() {
        return ctype;
    }

    public int getDtype() {
        return dtype;
    }

    /** Started today. */
    public boolean isNew() {
        return start * 1000 >= TimeUtils.todayCalendar().getTimeInMillis();
    }

    public long getEndAt() {
        return endAt;
    }

    public int getRefund() {
        return refund;
    }

    public String getSubcate() {
        return subcate;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getRedemptionLocations() {
        return redemptionLocations;
    }

    public int getRdcount() {
        return rdcount;
    }

    public String getPitchHtml() {
        return pitchHtml;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSmallImageUrl() {
        return UrlUtils.normalizeImageUrl(imgurl);
    }

    public String getMiddleImageUrl() {
        return imgurl == null ? "" : imgurl.replace("/w.h/", "/320.200/");
    }

    public String getLargeImageUrl() {
        return imgurl == null ? "" : imgurl.replace("/w.h/", "/460.280/");
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }
}
