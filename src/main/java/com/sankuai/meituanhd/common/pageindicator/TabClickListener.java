/*
 * Click handler shared by all tabs; it turns the clicked tab's bound position into the ViewPager's
 * current page.
 */
package com.sankuai.meituanhd.common.pageindicator;

import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator paramTabPageIndicator)
  {
    this.indicator = paramTabPageIndicator;
  }

  @Override
  public final void onClick(View paramView)
  {
    TabView localTabView = (TabView)paramView;
    // The cast requires every view given this listener to be a TabView.
    this.indicator.viewPager.setCurrentItem(localTabView.getPosition());
  }
}
