/*
 * Serializable area record that adds area, city, district and type ids to NamedItem; AreaManager
 * treats district 0 as a top-level area and any other value as the id of the parent area.
 */
package unnamed;

import java.io.Serializable;

public class AreaItem extends NamedItem implements Serializable {
    /**
     * Kept constant so that serialized instances stay readable while the class keeps compatible
     * fields.
     */
    private static final long serialVersionUID = 201207031039L;
	private int area;
	private int city;
	private int district;
	private int type;

	public int getArea() {
		return area;
	}

	public int getCity() {
		return city;
	}

	public int getDistrict() {
		return district;
	}

	public int getType() {
		return type;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public void setType(int type) {
		this.type = type;
	}

}
