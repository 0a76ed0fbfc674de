/*
 * Horizontally scrolling strip of tabs tied to a ViewPager whose adapter also implements
 * TitleProvider. setViewPager checks the adapter, registers this view as the pager's page-change
 * listener and calls populateTabs. populateTabs inflates one TabView per page with its title and
 * icon. Pager selections and tab clicks both end in setCurrentItem, which marks the matching tab
 * selected and posts a ScrollToTabTask for it. Scroll and state events are only forwarded to the
 * optional outer listener. onMeasure sets tabMaxWidth, which each TabView reads to cap its own
 * width.
 */
package com.sankuai.meituanhd.common.pageindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sankuai.meituanhd.R;

public class TabPageIndicator extends HorizontalScrollView
  implements TabPageChangeListener
{
  private View.OnClickListener tabClickListener = new TabClickListener(this);
  private LayoutInflater inflater;
  private LinearLayout tabContainer;
  /**
   * Width cap read by TabView.onMeasure; -1 means no cap.
   */
  public int tabMaxWidth;
  private ViewPager.OnPageChangeListener pageListener;
  /**
   * Latest scroll-to-tab task, kept so it can be replaced, removed on detach and posted again on
   * attach.
   */
  Runnable updateTask;
  ViewPager viewPager;
  public int currentItem;

  public TabPageIndicator(Context paramContext)
  {
    this(paramContext, null);
  }

  public TabPageIndicator(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setHorizontalScrollBarEnabled(false);
    this.inflater = LayoutInflater.from(paramContext);

    this.tabContainer = new LinearLayout(getContext());
    // The container wraps its content's width and matches this view's height, so it can scroll
    // sideways inside this view.
    addView(this.tabContainer, new ViewGroup.LayoutParams(-2, -1));
  }

  private void populateTabs()
  {
    this.tabContainer.removeAllViews();

    // setViewPager has already checked that the adapter implements TitleProvider, so this cast
    // holds.
    TitleProvider localTitleProvider = (TitleProvider)this.viewPager.getAdapter();
    int i = ((PagerAdapter)localTitleProvider).getCount();

    for (int j = 0; j < i; j++)
    {
      String str = localTitleProvider.getTitle(j);
      Drawable localDrawable = localTitleProvider.getIcon(j);
      TabView localTabView = (TabView)this.inflater.inflate(R.layout.vpi_tab, null);

      localTabView.bind(this, str, localDrawable, j);
      localTabView.setFocusable(true);
      localTabView.setOnClickListener(this.tabClickListener);

      // Zero width with weight 1 gives the tabs equal shares of any width left once the container
      // fills the viewport.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      this.tabContainer.addView(localTabView, localLayoutParams);
    }

    // A currentItem equal to or larger than the tab count falls back to the last tab. For example,
    // 7 with 5 tabs becomes 4.
    if ((i > 0) && (this.currentItem >= i)) {
      this.currentItem = (i - 1);
    }

    // Reapplies the selection so the new tab views get the selected state and scroll.
    setCurrentItem(this.currentItem);
    requestLayout();
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    setCurrentItem(paramInt);
    if (this.pageListener != null)
      this.pageListener.onPageSelected(paramInt);
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    if (this.pageListener != null)
      this.pageListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    if (this.pageListener != null)
      this.pageListener.onPageScrollStateChanged(paramInt);
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Posting the last scroll task again after attaching brings the selected tab into view once in
    // a window.
    if (this.updateTask != null)
      post(this.updateTask);
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.updateTask != null)
      removeCallbacks(this.updateTask);
  }

  @Override
  public void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getMode(paramInt1);
    // 1073741824 is MeasureSpec.EXACTLY; only an exact width makes the container fill the
    // viewport.
    boolean bool = i == 1073741824;
    setFillViewport(bool);

    int j = this.tabContainer.getChildCount();

    // -2147483648 is MeasureSpec.AT_MOST. At width 1000, three or more tabs get a cap of 400 and
    // two tabs get 500. One tab, or an unspecified width, gets -1.
    if ((j > 1) && ((i == 1073741824) || (i == -2147483648)))
    {
      if (j > 2)
        this.tabMaxWidth = (int)(View.MeasureSpec.getSize(paramInt1) * 0.4F);
      else
        this.tabMaxWidth = (View.MeasureSpec.getSize(paramInt1) / 2);
    }
    else
      this.tabMaxWidth = -1;

    // If an exact width changed during measuring, the strip scrolls to the selected tab again.
    int k = getMeasuredWidth();
    super.onMeasure(paramInt1, paramInt2);
    int m = getMeasuredWidth();
    if ((bool) && (k != m))
      setCurrentItem(this.currentItem);
  }

  public void setCurrentItem(int paramInt)
  {
    // Before a pager is attached the call is ignored and currentItem is not stored.
    if (this.viewPager == null) {
      return;
    }
    this.currentItem = paramInt;
    int i = this.tabContainer.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.tabContainer.getChildAt(j);
      // An index outside the tab range selects no tab and posts no task, though currentItem still
      // keeps it.
      int k = j == paramInt ? 1 : 0;
      localView.setSelected(k != 0);
      if (k != 0) {
        View localView2 = this.tabContainer.getChildAt(paramInt);
        if (this.updateTask != null)
          removeCallbacks(this.updateTask);
        this.updateTask = new ScrollToTabTask(this, localView2);
        post(this.updateTask);
      }
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener)
  {
    this.pageListener = paramOnPageChangeListener;
  }

  public void setViewPager(ViewPager paramViewPager)
  {
    // Throws IllegalStateException, before changing any state, when the adapter is missing or
    // doesn't implement TitleProvider.
    PagerAdapter localPagerAdapter = paramViewPager.getAdapter();
    if (localPagerAdapter == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    if ((localPagerAdapter instanceof TitleProvider)) {
      this.viewPager = paramViewPager;
      // Replaces the pager's page-change listener; others get page events through
      // setOnPageChangeListener here.
      paramViewPager.setOnPageChangeListener(this);
      populateTabs();
    } else {
      throw new IllegalStateException("ViewPager adapter must implement TitleProvider to be used with TitlePageIndicator.");
    }
  }

  public void setViewPager(ViewPager paramViewPager, int paramInt)
  {
    setViewPager(paramViewPager);
    // Runs after populateTabs, so the given index overrides the stored one.
    setCurrentItem(paramInt);
  }
}
