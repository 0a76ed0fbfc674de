/*
 * Backs the consignee list: each row either shows a stored address with a selection radio and edit
 * and delete actions, or swaps in an inline ConsigneeEditorView. Row state lives in three
 * positions on this adapter: editPosition, checkedPosition and deletePosition. The click listeners
 * and callbacks in this package write those fields directly, then refresh the list or notify the
 * ConsigneeActionListener. deletePosition must be set by DeleteClickListener before
 * ConsigneeRequestCallback.reportValue reads it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.views.ConsigneeEditorView;

import java.util.ArrayList;

import roboguice.RoboGuice;

public final class ConsigneeAdapter extends BaseAdapter {

    FragmentActivity activity;
    ArrayList<Consignee> consignees;
    ConsigneeActionListener consigneeListener;
    /**
     * -1 means no row is being edited; a row index makes getView replace that row's info view with
     * an editor.
     */
    int editPosition = -1;
    /**
     * Defaults to 0, so the first row shows as selected until setCheckedPosition is called.
     */
    int checkedPosition = 0;
    /**
     * Written when a delete button is tapped and read when the server confirms, so it names the
     * row to remove.
     */
    int deletePosition;
    Tracker analytics;
    ConsigneeManager consigneeService;
    private LayoutInflater inflater;

    public ConsigneeAdapter(final FragmentActivity activity, final ArrayList<Consignee> consignees,
            final ConsigneeActionListener listener) {
        this.activity = activity;
        this.consignees = consignees;
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.consigneeListener = listener;

        this.consigneeService = RoboGuice.getInjector(this.activity).getInstance(
                ConsigneeManager.class);
        // The same ConsigneeManager both sends delete requests and reports their results back to
        // this adapter through the callback.
        this.consigneeService.setListener(new ConsigneeRequestCallback(this));
        this.analytics = Tracker.getInstance();
    }

    /* 编辑 */
    private void toggleEditor(final ConsigneeViewHolder holder, final boolean editStatus,
            final Consignee consignee) {

        if (editStatus) {
            // If an editor is already in the layout it is kept, so repeated getView calls while
            // editing do not add a second one.
            if (holder.editLayout.getChildCount() == 0) {
                holder.infoLayout.setVisibility(View.GONE);
                ConsigneeEditorView consigneeEditor = new ConsigneeEditorView(activity,
                        "edit", consignee,
                        new ConsigneeEditorCallback(this, holder));
                holder.editLayout.addView(consigneeEditor);
                holder.editLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.GONE);
            // The editor has to be removed as well as hidden because row views are recycled; a
            // leftover editor would carry over to another position.
            holder.editLayout.removeAllViews();
        }
    }

    /* 取消编辑 */
    public void cancelEdit(final int pos) {
        // Only clears the marker; rows show the change on the next refresh of the list.
        editPosition = -1;
    }

    public void setCheckedPosition(final int position) {
        checkedPosition = position;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever ListUtils.isEmpty reports the list empty, so getView is never asked
        // for a row then.
        return ListUtils.isEmpty(consignees) ? 0 : consignees.size();
    }

    @Override
    public Object getItem(int position) {
        return consignees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder is built only when a row is inflated; recycled views bring theirs back
        // through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.consignee_list_view_item, parent, false);
            ConsigneeViewHolder listItem = new ConsigneeViewHolder();
            listItem.position = position;
            listItem.checkedRadio = (RadioButton) view.findViewById(R.id.checked);
            listItem.infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
            listItem.editLayout = (LinearLayout) view.findViewById(R.id.consignee_edit_layout);
            listItem.nameView = (TextView) view.findViewById(R.id.name);
            listItem.phoneView = (TextView) view.findViewById(R.id.phone);
            listItem.addressView = (TextView) view.findViewById(R.id.address);
            listItem.postcodeView = (TextView) view.findViewById(R.id.postcode);
            listItem.editButton = (TextView) view.findViewById(R.id.edit);
            listItem.deleteButton = (TextView) view.findViewById(R.id.delete);
            view.setTag(listItem);
        }

        final ConsigneeViewHolder holder = (ConsigneeViewHolder) view.getTag();
        final Consignee consignee = consignees.get(position);

        // The editing row skips binding the text, radio and buttons; the editor receives the
        // consignee instead.
        if (editPosition == position) {
            toggleEditor(holder, true, consignee);

        } else {
            toggleEditor(holder, false, null);

            final String name = consignee.getName();
            final String phone = consignee.getPhone();
            final String fullAddress = consignee.getFullAddress();
            final String postCode = consignee.getPostCode();

            holder.nameView.setText(name);
            holder.phoneView.setText(phone);
            holder.addressView.setText(fullAddress);
            holder.postcodeView.setText(postCode);

            // Only the row at checkedPosition is checked; every other row is set unchecked
            // explicitly because a recycled view may still be checked.
            if (checkedPosition == position) {
                holder.checkedRadio.setChecked(true);
            } else {
                holder.checkedRadio.setChecked(false);
            }

            /* 设置编辑点击事件 */
            holder.editButton.setOnClickListener(new EditClickListener(this, position));

            /* 设置删除点击事件，第一项不可删除 */
            if (position == 0) {
                // Hidden rather than removed, so the same view can show the button again when it
                // is recycled for a later row.
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Listeners are created on each bind because a recycled view may now stand for a
                // different position.
                holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            }
        }

        return view;
    }

}
