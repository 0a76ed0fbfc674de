/*
 * Form for creating or editing a consignee: name, phone, postcode, street address, and a province,
 * city and district picked from three chained spinners. The constructor inflates the layout, sets
 * it up for the given mode, fills the province spinner and attaches listener objects. Those
 * listeners read and write this view's package-private fields. A province choice loads cities and
 * a city choice loads districts, each time preselecting the consignee's stored id.
 * SaveClickListener validates the form and sends a request through consigneeService, and the
 * ConsigneeRequestCallback registered here handles the outcome.
 */
package com.sankuai.meituanhd.pay.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.AreaItem;
import com.sankuai.meituanhd.pay.bean.Consignee;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

import unnamed.ConsigneeManager;
import unnamed.Tracker;

public class ConsigneeEditorView extends RelativeLayout {

    /**
     * Values for modeIndex; SaveClickListener and reportValue choose between update and create by
     * it.
     */
    static final int MODE_EDIT = 0;
    static final int MODE_CREATE = 1;
    ConsigneeManager consigneeService;
    Tracker tracker;
    // 要编辑的收货人信息
    Consignee consignee;
    // 0 为编辑模式，1 为新建模式
    int modeIndex;
    // 是哪一种模式创建的这个界面，简单归类下
    private String mode;
    // 此收货人当前选中的省份
    AreaItem selectedProvince;
    // 此收货人当前选中的城市
    AreaItem selectedCity;
    // 此收货人当前选中的区县
    AreaItem selectedDistrict;
    // 所有省份
    List<AreaItem> provinces;
    // 当前省份下的城市
    List<AreaItem> cities;
    // 当前城市下的区县
    List<AreaItem> districts;
    // 所有关联的view承载者
    FragmentActivity activity;
    /**
     * Created by ConsigneeRequestCallback.reportMessage while a save runs, and dismissed by
     * reportEvent.
     */
    ProgressDialog progressDialog;
    /**
     * Field initializers run before the constructor body, but each listener only stores this
     * reference, so nothing is read from the half-built view yet.
     */
    private View.OnClickListener cancelClickListener = new KeyboardDismissClickListener(this);
    private View.OnClickListener saveClickListener = new SaveClickListener(this);
    private AdapterView.OnItemSelectedListener provinceSelectedListener = new ProvinceSelectedListener(
            this);
    private AdapterView.OnItemSelectedListener citySelectedListener = new CitySelectedListener(
            this);
    private AdapterView.OnItemSelectedListener districtSelectedListener = new DistrictSelectedListener(
            this);
    /**
     * Re-enables saveButton if the user cancels the save progress dialog.
     */
    DialogInterface.OnCancelListener saveCancelListener = new SaveCancelListener(this);
    private TextView titleView;
    private TextView saveView;
    private TextView cancelView;
    EditText nameInput;
    EditText phoneInput;
    private Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner districtSpinner;
    EditText addressInput;
    EditText postcodeInput;
    /**
     * Disabled while a save request runs, and enabled again by reportEvent or SaveCancelListener.
     */
    Button saveButton;
    // 这个对象将会返回给上层，控制这个view的消失。
    ConsigneeCallback callback;

    /**
     * editMode must be "edit", "create" or "create_no_title"; any other value matches no branch,
     * leaving modeIndex 0 (MODE_EDIT) and consignee as passed, and a null editMode throws at
     * equals.
     */
    public ConsigneeEditorView(FragmentActivity fragmentActivity, String editMode,
                               Consignee consigneeToEdit, ConsigneeCallback consigneeCallback) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
        this.mode = editMode;
        this.consignee = consigneeToEdit;
        this.callback = consigneeCallback;

        consigneeService = RoboGuice.getInjector(activity).getInstance(ConsigneeManager.class);
        tracker = Tracker.getInstance();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.consignee_list_view_editor, this);

        titleView = (TextView) this.findViewById(R.id.create_title);
        saveView = (TextView) this.findViewById(R.id.save);
        cancelView = (TextView) this.findViewById(R.id.cancel);
        nameInput = (EditText) this.findViewById(R.id.create_name);
        phoneInput = (EditText) this.findViewById(R.id.create_phone);
        provinceSpinner = (Spinner) this.findViewById(R.id.create_province);
        citySpinner = (Spinner) this.findViewById(R.id.create_city);
        districtSpinner = (Spinner) this.findViewById(R.id.create_district);
        addressInput = (EditText) this.findViewById(R.id.create_address);
        postcodeInput = (EditText) this.findViewById(R.id.create_postcode);
        saveButton = (Button) this.findViewById(R.id.create_save);

        // Edit mode needs a non-null consigneeToEdit; its text fields are copied into the inputs,
        // while its area ids are applied through selectProvince and the spinner listeners.
        if (this.mode.equals("edit")) {
            tracker.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_consignee_edit);
            this.modeIndex = ConsigneeEditorView.MODE_EDIT;
            // Edit mode keeps the top save and cancel controls and hides the title and the bottom
            // save button.
            titleView.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            // 如果是编辑模式，则初始化界面，根据参数进行初始化
            Consignee c = this.consignee;
            nameInput.setText(c.getName());
            phoneInput.setText(c.getPhone());
            postcodeInput.setText(c.getPostCode());
            addressInput.setText(c.getLastAddress());
        } else if (this.mode.equals("create")) {
            tracker.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_consignee_create);
            this.modeIndex = ConsigneeEditorView.MODE_CREATE;
            // Create modes save only through the bottom saveButton; the top save and cancel
            // controls are hidden.
            saveView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            // 新建一个默认的收货人
            this.consignee = new Consignee();
        } else if (this.mode.equals("create_no_title")) {
            tracker.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_consignee_create);
            this.modeIndex = ConsigneeEditorView.MODE_CREATE;
            saveView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            this.consignee = new Consignee();
        }
        // 重置省的Spinner
        provinces = consigneeService.getAllAddresses();
        // toNames keeps list order, so spinner position i is provinces.get(i).
        List<String> list = toNames(provinces);
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(
                activity, R.layout.consignee_simple_spinner_item, list);
        provinceAdapter.setDropDownViewResource(R.layout.consignee_simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);
        // The spinner is filled and preselected before its listener is attached; it reports the
        // selection to provinceSelectedListener when it next lays out, which starts loading cities
        // and then districts.
        provinceSpinner.setPrompt("省份");
        // 根据收货人的省份选中对应项
        selectProvince();
        // 设置回调
        consigneeService.setListener(new ConsigneeRequestCallback(this, (byte) 0));
        // 取消
        this.cancelView.setOnClickListener(this.cancelClickListener);
        // 保存(MODE_EDIT)
        this.saveView.setOnClickListener(this.saveClickListener);
        // 保存(MODE_CREATE)
        this.saveButton.setOnClickListener(this.saveClickListener);
        // 省份选择的监听器
        this.provinceSpinner.setOnItemSelectedListener(this.provinceSelectedListener);
        // 城市选择的监听器
        this.citySpinner.setOnItemSelectedListener(this.citySelectedListener);
        // 区县选择的监听器
        this.districtSpinner.setOnItemSelectedListener(this.districtSelectedListener);
    }

    /**
     * Maps areas to their names in order; a null list yields an empty list, so the spinner gets no
     * items instead of failing.
     */
    static List<String> toNames(List<AreaItem> list) {
        List<String> names = null;
        if (list != null) {
            names = new ArrayList<String>();
            for (AreaItem ai : list) {
                names.add(ai.getName());
            }
        } else {
            names = new ArrayList<String>();
        }
        return names;
    }

    /**
     * Linear search for the consignee's province id; e.g. with ids [11, 12, 13] and province 13 it
     * selects position 2. An id of 0 or below, or one not in the list, keeps the current
     * selection.
     */
    private void selectProvince() {
        int provinceId = this.consignee.getProvince();
        if (provinceId > 0) {
            int count = this.provinces.size();
            for (int i = 0; i < count; i++) {
                AreaItem obj = this.provinces.get(i);
                if (obj.getId() == provinceId) {
                    this.provinceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Same search over cities; ProvinceSelectedListener calls it after replacing cities, which
     * must be non-null here.
     */
    final void selectCity() {
        int cityId = this.consignee.getCity();
        if (cityId > 0) {
            int count = this.cities.size();
            for (int i = 0; i < count; i++) {
                AreaItem obj = this.cities.get(i);
                if (obj.getId() == cityId) {
                    this.citySpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Same search over districts; CitySelectedListener calls it after replacing districts.
     */
    final void selectDistrict() {
        int districtId = this.consignee.getDistrict();
        if (districtId > 0) {
            int count = this.districts.size();
            for (int i = 0; i < count; i++) {
                AreaItem obj = this.districts.get(i);
                if (obj.getId() == districtId) {
                    this.districtSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public final void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through this view's window token, and only when the input method
        // manager reports it active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
