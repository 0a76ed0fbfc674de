/*
 * Click handler created for each displayed row. It copies that row's pinyin and name into the
 * adapter, which is where the selection listener reads them.
 */
package com.sankuai.meituanhd.citylist;

import android.view.View;

final class CityClickListener implements View.OnClickListener {
  final CityAdapter adapter;
  final String pinyin;
  final String name;

  CityClickListener(CityAdapter adapter, String pinyin, String name) {
    this.adapter = adapter;
    this.pinyin = pinyin;
    this.name = name;
  }

  public final void onClick(View v) {
    adapter.selectedPinyin = pinyin;
    adapter.selectedName = name;
    // The selection is stored even when no listener is set.
    if (adapter.listener != null) {
      adapter.listener.onCitySelected();
    }
  }
}
