/*
 * Shows the user's delivery addresses (consignees) in a single-choice list, or an editor for a new
 * one, and keeps the list and selection across recreation. onCreate restores the list from saved
 * state and registers a request callback with the injected ConsigneeManager. onCreateView then
 * shows the create editor, asks the manager for addresses when none are held, or builds the list
 * at once through setupListView. setupListView needs the inflater and listView that onCreateView
 * sets. The held list, checked position and progress dialog are package-visible fields, and each
 * listener object is built with this fragment.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.ConsigneeListView;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;
import com.sankuai.meituanhd.pay.views.ConsigneeEditorView;

import java.util.ArrayList;

import unnamed.ConsigneeActionListener;
import unnamed.ConsigneeAdapter;
import unnamed.ConsigneeManager;
import unnamed.DialogUtils;
import unnamed.JsonRequestBuilder;
import unnamed.ListUtils;

public class ConsigneeFragment extends BaseRoboFragment {
    private Button useAddressButton;
    private TextView createAddressView;

    LinearLayout createAddressContainer;

    View headerView;
    View footerView;

    /**
     * Comes from the "id" argument or from saved state; -1 selects the create editor, and the
     * value stays 0 when no arguments were given.
     */
    int consigneeId;

    private LayoutInflater inflater;

    ListView listView;

    ArrayList<Consignee> consignees;
    ConsigneeAdapter adapter;

    @Inject
    private ConsigneeManager mService;

    ProgressDialog progressDialog;

    /**
     * Index into consignees, not into the ListView, whose positions include the header; -1 means
     * nothing is chosen yet.
     */
    int checkedPosition = -1;

    private ConsigneeActionListener actionListener = new ConsigneeActionCallback(this);
    
    private View.OnClickListener useAddressListener = new ConsigneeChooseClickListener(this);
    
    private View.OnClickListener createAddressListener = new ConsigneeToggleClickListener(this);

    /**
     * Only the id is stored, under "id", so it comes back through the fragment arguments after
     * recreation; -1 opens the new-address editor.
     */
    public static ConsigneeFragment newInstance(int id) {
        ConsigneeFragment fragment = new ConsigneeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    final void setupListView() {
        if (consignees != null) {
            // Header and footer are added only for a non-empty list; the footer carries the
            // use-address button and the create-address toggle, wired to the listeners held in
            // fields.
            if (!ListUtils.isEmpty(consignees)) {
                headerView = inflater.inflate(R.layout.consignee_list_view_header, null);
                listView.addHeaderView(headerView);

                footerView = inflater.inflate(R.layout.consignee_list_view_footer, null);
                useAddressButton = (Button) footerView.findViewById(R.id.address_use);
                createAddressView = (TextView) footerView.findViewById(R.id.create_address);
                createAddressContainer = (LinearLayout) footerView.findViewById(R.id.create_address_container);

                createAddressView.setOnClickListener(createAddressListener);
                useAddressButton.setOnClickListener(useAddressListener);

                listView.addFooterView(footerView);
            }

            // Runs on the list before the adapter is built over it.
            mService.fillFirstAddress(consignees);

            adapter = new ConsigneeAdapter(getActivity(), consignees, actionListener);
            listView.setAdapter(adapter);
            // Finds the first item flagged as checked; if none is, checkedIndex stays -1 and the
            // call below checks ListView position 0, the header row. Example: the second item
            // checked gives checkedIndex 1 and ListView position 2.
            int checkedIndex = -1;
            int cnt = consignees.size();
            for (int i = 0; i < cnt; i++) {
                Consignee item = consignees.get(i);
                if (item.isChecked()) {
                    checkedIndex = i;
                    break;
                }
            }

            // list positions are shifted by one for the header view
            listView.setItemChecked(checkedIndex + 1, true);
        }
    }

    /**
     * The dialog is kept in progressDialog so dismissProgressDialog can close it later.
     */
    void showProgressDialog(String message) {
        progressDialog = DialogUtils.createProgressDialog(getActivity(), "", message, false, true);
        PayDialogContainerFragment.showDialog(progressDialog, getFragmentManager());
    }

    // Returns the list index of the consignee with the given id, or -1
    int findPositionById(int id) {
        // Example: ids [7, 12, 30] with id 12 returns 1; an id not present, or an empty list,
        // returns -1. If ids repeat, the first match wins.
        int size = consignees.size();
        for (int i = 0; i < size; i++) {
            if (consignees.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    // Marks only the consignee at checkedPosition as checked
    void updateCheckedState() {
        // A checkedPosition of -1, or one at or past the list size, leaves every item unchecked.
        int size = consignees.size();
        for (int i = 0; i < size; i++) {
            Consignee item = consignees.get(i);
            if (i == checkedPosition) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    void dismissProgressDialog() {
        // The guard covers calls made before showProgressDialog has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            consigneeId = getArguments().getInt("id");
        }
        // The saved entry is a one-element list whose only element is the consignee list itself,
        // matching how onSaveInstanceState packs it, so get(0) unwraps it.
        if (savedInstanceState != null && savedInstanceState.containsKey("consignees")) {
            consignees = (ArrayList<Consignee>) savedInstanceState
                    .getParcelableArrayList("consignees").get(0);
            consigneeId = savedInstanceState.getInt("id");
            checkedPosition = savedInstanceState.getInt("checkedPosition");
        }
        // Registered here, before onCreateView can start the listConsignees request.
        mService.setListener(new ConsigneeRequestCallback(this, (byte) 0));
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLifecycleHelper.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_consignee);
        // Kept because setupListView inflates the header and footer with it, which may happen
        // after this method returns.
        this.inflater = inflater;
        View view = this.inflater.inflate(R.layout.consignee_list_view, container, false);

        listView = (ConsigneeListView) view.findViewById(R.id.consignee_list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setActivated(true);
        listView.setOnItemClickListener(new ConsigneeItemClickListener(this));

        // With id -1 the list holds only the create editor as a footer and has no adapter.
        if (consigneeId == -1) {
            ConsigneeEditorView editor = new ConsigneeEditorView(this.getActivity(), "create", null, null);
            listView.addFooterView(editor);
            listView.setAdapter(null);
        } else {

            // A missing or empty list sends a getaddresses request as a JSON array holding one
            // request object; a restored list skips the request.
            if (ListUtils.isEmpty(consignees)) {
                JsonRequestBuilder requestBuilder = new JsonRequestBuilder();
                requestBuilder.setMethod("getaddresses");
                mService.listConsignees(new String[] {
                        "json", "[" + requestBuilder.toJson() + "]"
                });
            } else {
                setupListView();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved for an empty list, so after recreation the addresses are fetched again
        // and the id and checkedPosition fall back to the argument and -1.
        if (!ListUtils.isEmpty(consignees)) {
            ArrayList list = new ArrayList();
            list.add(consignees);
            outState.putParcelableArrayList("consignees", list);
            outState.putInt("id", consigneeId);
            outState.putInt("checkedPosition", this.checkedPosition);
        }
    }

}
