/*
 * Reacts to a city choice in ConsigneeEditorView by loading that city's districts into the
 * district spinner and preselecting the consignee's saved district.
 */
package com.sankuai.meituanhd.pay.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sankuai.meituanhd.R;

import java.util.List;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ConsigneeEditorView editor;

    CitySelectedListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cities directly because the spinner's adapter was built from
        // toNames(cities) in the same order.
        editor.selectedCity = editor.cities.get(position);
        // districts is replaced before the new adapter is set, so that DistrictSelectedListener
        // and selectDistrict index into the list the spinner now shows.
        editor.districts = editor.consigneeService.getAddressesByParent(editor.selectedCity.getId());
        List<String> list = ConsigneeEditorView.toNames(editor.districts);
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(
                editor.activity, R.layout.consignee_simple_spinner_item, list);
        districtAdapter.setDropDownViewResource(R.layout.consignee_simple_spinner_dropdown_item);
        editor.districtSpinner.setPrompt("区县");
        editor.districtSpinner.setAdapter(districtAdapter);
        editor.selectDistrict();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
