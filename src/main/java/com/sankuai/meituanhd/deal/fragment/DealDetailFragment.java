/*
 * Web fragment for a deal's detail content, with a content width taken from resources and a
 * transparent, software-rendered web view with a vertical fading edge.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseWebFragment;

public class DealDetailFragment extends BaseWebFragment {
    
    @Override
    public final int getContentWidth() {
        // Needs an attached activity, since getActivity() is dereferenced directly.
        return getActivity().getResources().getDimensionPixelSize(R.dimen.deal_detail_content_width);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Styling failures are printed and ignored, so the root view is still returned.
        try {
          webView.setBackgroundColor(Color.TRANSPARENT); // 背景透明
          webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          webView.setVerticalFadingEdgeEnabled(true);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return rootView;
    }
}
