/*
 * Positive-button handler of the delete confirmation: it looks up the consignee at the stored
 * position, wraps its id in a deleteaddress JSON request, and hands that to the adapter's
 * ConsigneeManager.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

    final ConsigneeAdapter adapter;
    final int position;

    ConfirmDeleteListener(final ConsigneeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int id = adapter.consignees.get(position).getId();

        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.putParam("id", String.valueOf(id));
        builder.setMethod("deleteaddress");

        // The payload is a "json" key paired with the built object inside a one-element JSON
        // array; the local row is removed later, in ConsigneeRequestCallback.reportValue.
        adapter.consigneeService.removeConsignee(new String[]{"json", "[" + builder.toJson() + "]"});
    }
}
