/*
 * Builds and shows a detail dialog for the tapped app. It inflates the dialog layout, fills in the
 * title, icon, labelled name, version, size and detail, and wires the confirm and cancel buttons
 * to DownloadClickListener and CancelClickListener. The dialog is stored on the activity so the
 * cancel listener and onDestroy can dismiss it.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final OtherApps activity;

    ItemClickListener(OtherApps activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Indexes activity.apps, the same filtered list the adapter shows, so the position matches
        // the tapped row.
        final OtherAppInfo app = (OtherAppInfo) (activity.apps.get(position));
        // The view is inflated without a parent because it becomes the dialog's whole content
        // below.
        final ViewGroup detailView = (ViewGroup) activity.inflater.inflate(
                R.layout.otherapps_dialog, null);
        final TextView titleView = (TextView) detailView
                .findViewById(R.id.otherapps_download_popup_title);
        titleView.setText(app.getShortName());
        final ImageView photo = (ImageView) detailView
                .findViewById(R.id.otherapps_photo);
        // String.valueOf keeps a null icon URL from being passed as null, as the adapter does.
        final Drawable drawable = activity.mImagePool.getDrawable(
                String.valueOf(app.getIconUrl()), photo);
        photo.setImageDrawable(drawable);
        ((TextView) detailView
                .findViewById(R.id.otherapps_appname)).setText(app
                .getNameLabel());
        ((TextView) detailView
                .findViewById(R.id.otherapps_version)).setText(app
                .getVersionLabel());
        ((TextView) detailView
                .findViewById(R.id.otherapps_size)).setText(app
                .getSizeLabel());
        ((TextView) detailView
                .findViewById(R.id.otherapps_detail)).setText(app
                .getDetail());
        // Each tap makes a new dialog and overwrites the field, so only the latest dialog can be
        // dismissed through it.
        activity.dialog = new Dialog(activity, R.style.fullheightDialog);
        ((Button) detailView.findViewById(R.id.otherapps_ok))
                .setOnClickListener(new DownloadClickListener(this, app));
        ((Button) detailView.findViewById(R.id.otherapps_cancel))
                .setOnClickListener(new CancelClickListener(this));
        // Touching outside the dialog also closes it, besides the cancel button.
        activity.dialog.setCanceledOnTouchOutside(true);
        activity.dialog.setContentView(detailView);
        activity.dialog.show();
    }

}
