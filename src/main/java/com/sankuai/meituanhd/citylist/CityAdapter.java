/*
 * List adapter that shows each row map's name in a TextView and, through SectionIndexer, maps
 * index letters to list positions for fast scrolling. A click on a row goes through
 * CityClickListener, which writes that row's pinyin and name into this adapter's selection fields
 * and then notifies the CitySelectListener. The index is built once, in the constructor, from the
 * rows flagged as sections, after fixed leading entries "#", an optional "*" and "$".
 */
package com.sankuai.meituanhd.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.HashMap;
import java.util.List;

public final class CityAdapter extends BaseAdapter implements SectionIndexer {
  private List<HashMap<String, Object>> items;
  private LayoutInflater inflater;
  private Context context;
  CitySelectListener listener = null;
  /**
   * Both stay empty until a row is clicked; CityClickListener writes them.
   */
  String selectedPinyin = "";
  String selectedName = "";

  public final String getSelectedName() {
    return selectedName;
  }

  /**
   * Valid for 0 to sections.length - 1 once the constructor has built the index.
   */
  public final String getSectionName(int section) {
    return sections[section];
  }

  //SECTION：用来标识某一项包含的内容是section名称还是列表项
  public static String KEY_NAME = "name", KEY_ID = "id", KEY_SECTION = "section";
  private boolean showStarSection;

  public CityAdapter(Context context, List<HashMap<String, Object>> items, CitySelectListener listener,
                     boolean showStarSection) {
    this.context = context;
    // Set before buildSectionIndex runs at the end of the constructor, because the index reads it.
    this.showStarSection = showStarSection;
    this.items = items;
    this.inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.listener = listener;
    buildSectionIndex(items);
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int position) {
    return items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  /**
   * Each call attaches a new listener holding this position's pinyin and name, so a recycled view
   * never reports the row it showed before.
   */
  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView me = null;

    // Reuse a given view, or inflate a new one from the xml
    if (convertView == null) {
      me = (TextView) inflater.inflate(R.layout.citylist_item, null);
    } else {
      me = (TextView) convertView;
    }

    String pinyin = (String) items.get(position).get("pinyin");
    String name = (String) items.get(position).get(KEY_NAME);

    me.setText(name);
    me.setOnClickListener(new CityClickListener(this, pinyin, name));
    return me;
  }

  public HashMap<String, Integer> sectionIndex;
  public String[] sections;

  // Rebuild the index. This assumes the array is already sorted.
  private void buildSectionIndex(List<HashMap<String, Object>> items) {
    sectionIndex = new HashMap<String, Integer>();
    StringBuffer sb = new StringBuffer();

    sectionIndex.put("#", 0);
    sb.append("#");
    int offset = 1;
    if(showStarSection){
      sectionIndex.put("*", offset ++);
      sb.append(",*");
    }
    sectionIndex.put("$", offset ++);
    sb.append(",$");

    for (int i = 0; i < items.size(); i++) {
      // Every row must hold a Boolean under KEY_SECTION; a missing value fails when it is unboxed.
      if (!(Boolean) items.get(i).get(KEY_SECTION)) {
        continue;
      }
      // Needs a non-empty pinyin, or substring throws.
      String letter = items.get(i).get("pinyin").toString().substring(0, 1)
              .toUpperCase();

      // A repeated letter keeps its later position in the map but is appended to sections twice.
      sectionIndex.put(letter, i + offset + 1);
      sb.append("," + letter);
    }

    sections = sb.toString().split(",");
  }

  public final int getPositionForSection(int section) {
    return sectionIndex.get(sections[section]);
  }

  /**
   * Scans for the first section whose start is at or below the position and whose successor starts
   * after it. With starts 0, 1, 2, 9, position 4 returns 2 ("$"). A position past every boundary
   * falls through to the last index.
   */
  public final int getSectionForPosition(int position) {
    if (position < 0)
      return -1;
    int i = 0, cnt = sections.length - 1;
    for (; i < cnt; i++) {
      if (getPositionForSection(i + 1) > position
              && getPositionForSection(i) <= position)
        break;
    }
    return i;
  }

  public final Object[] getSections() {
    return sections;
  }

}
