/*
 * Records the district chosen in ConsigneeEditorView as selectedDistrict; position maps straight
 * into districts because the spinner's adapter was built from that list in order.
 */
package com.sankuai.meituanhd.pay.views;

import android.view.View;
import android.widget.AdapterView;

final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    final ConsigneeEditorView editor;

    DistrictSelectedListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        editor.selectedDistrict = editor.districts.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
