/*
 * Spinner adapter that restyles both the closed spinner view and every drop-down row as size-20
 * grey text, on top of the views ArrayAdapter builds. Rows come from the platform
 * simple_spinner_item layout, whose root is a TextView, which is why the casts in both view
 * methods hold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class ColoredSpinnerAdapter<String> extends ArrayAdapter<String> {

    public ColoredSpinnerAdapter(final Context context, int textViewResourceId,
            final List<String> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
    }

    @Override
    public View getDropDownView(final int position, final View convertView,
            final ViewGroup parent) {
        // Calling super first keeps ArrayAdapter's view recycling and text binding; only the size
        // and colour are changed afterwards.
        final View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTextSize(20);
        ((TextView) view).setTextColor(Color.parseColor("#666666"));
        return view;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        ((TextView) view).setTextSize(20);
        ((TextView) view).setTextColor(Color.parseColor("#666666"));
        return view;
    }
}
