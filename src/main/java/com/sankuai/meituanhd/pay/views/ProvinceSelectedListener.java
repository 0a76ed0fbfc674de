/*
 * Reacts to a province choice by loading its cities into the city spinner and preselecting the
 * consignee's saved city.
 */
package com.sankuai.meituanhd.pay.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sankuai.meituanhd.R;

import java.util.List;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final ConsigneeEditorView editor;

    ProvinceSelectedListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        editor.selectedProvince = editor.provinces.get(position);
        // cities is replaced before the adapter is set, so that CitySelectedListener and
        // selectCity index into the list the spinner now shows.
        editor.cities = editor.consigneeService.getAddressesByType(editor.selectedProvince.getId());
        List<String> list = ConsigneeEditorView.toNames(editor.cities);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
                editor.activity, R.layout.consignee_simple_spinner_item, list);
        cityAdapter.setDropDownViewResource(R.layout.consignee_simple_spinner_dropdown_item);
        editor.citySpinner.setPrompt("城市");
        editor.citySpinner.setAdapter(cityAdapter);
        // The city spinner then reports its selection to CitySelectedListener, which loads the
        // districts for it.
        editor.selectCity();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
