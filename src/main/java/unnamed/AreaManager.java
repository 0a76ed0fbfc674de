/*
 * Builds a two-level area tree from the flat list given to setAreas and keeps it in memory.
 * Top-level areas, those with district 0, go in areas, and the others are grouped under their
 * district id in childrenByDistrict. Every area is indexed by id in areaById. The last chosen area
 * is saved to and loaded from CachedDealPrefs as JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class AreaManager
{
  /**
   * Maps a top-level area id to its child areas, in the order setAreas met them.
   */
  private Map<Integer, List<AreaItem>> childrenByDistrict;
  private Map<Integer, AreaItem> areaById;
  private CachedDealPrefs storage;
  private List<AreaItem> areas;

  @Inject
  public AreaManager(CachedDealPrefs storage)
  {
    this.storage = storage;
    this.areaById = new LinkedHashMap();
    this.areas = new ArrayList();
    this.childrenByDistrict = new LinkedHashMap();
  }

  /**
   * Returns a copy of the top-level areas with a synthetic id -1 entry for the given city in
   * front, so callers can add to it without touching the stored list.
   */
  public final List<AreaItem> listAreasWithAll(int cityId)
  {
    List list = new ArrayList(areas);
    AreaItem item = new AreaItem();
    item.setId(-1);
    item.setName("全部商区");
    item.setCity(cityId);
    list.add(0, item);
    return list;
  }

  public final Map<Integer, List<AreaItem>> getAreaChildrenMap()
  {
    // For each top-level area, lists the area itself followed by its children: with A (id 10,
    // district 0) and B (id 11, district 10) this gives {10: [A, B]}, and a childless area maps to
    // a list holding only itself.
    Map childrenMap = new LinkedHashMap();
    Iterator it = areas.iterator();
    while (it.hasNext())
    {
      AreaItem area = (AreaItem) it.next();
      int i = area.getId();
      List list = (List)childrenByDistrict.get(Integer.valueOf(i));
      ArrayList children;
      if (ListUtils.isEmpty(list))
        children = new ArrayList();
      else
        children = new ArrayList(list);
      children.add(0, area);
      childrenMap.put(Integer.valueOf(i), children);
    }
    return childrenMap;
  }

  public final void setAreas(List<AreaItem> areas)
  {
    // All three collections are rebuilt from scratch, so the new list fully replaces any earlier
    // areas.
    areaById.clear();
    this.areas.clear();
    childrenByDistrict.clear();
    for (AreaItem area : areas) {
      int id = area.getId();
      int district = area.getDistrict();
      areaById.put(Integer.valueOf(id), area);
      if (district == 0) {
        this.areas.add(area);
        continue;
      }
      if (!childrenByDistrict.containsKey(Integer.valueOf(district))) {
        childrenByDistrict.put(Integer.valueOf(district), new ArrayList());
      }
      ((AreaItem)areaById.get(Integer.valueOf(district))).setHasChilds(true);
      area.setParent(district);
      childrenByDistrict.get(Integer.valueOf(district)).add(area);
    }
  }

  public final void saveArea(AreaItem area)
  {
    storage.setLastArea(JsonParser.toJson(area));
  }

  public final AreaItem loadArea()
  {
    String json = storage.getLastArea();
    // Returns null when no area has been saved.
    return TextUtils.isEmpty(json) ? null : (AreaItem)JsonParser.fromJson(json, AreaItem.class);
  }
}
