/*
 * Filter bar offering city, category, area and sort choices, with its services taken from the
 * owning activity's RoboGuice injector. refresh reads the stored city, restores the saved
 * category, sort and area, and builds the sort popup. It then starts loading areas and categories
 * through callback objects that hold this view. Popups open from onClick, and changes reach the
 * host through notifyListener, which passes the city id, category, filter point, area and sort
 * together. setType chooses which controls show and the value the sort popup gets, so it belongs
 * before refresh.
 */
package com.sankuai.meituanhd.common.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;

import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;

import unnamed.AreaItem;
import unnamed.AreaLoader;
import unnamed.AreaManager;
import unnamed.CachedDealPrefs;
import unnamed.CategoryItem;
import unnamed.CategoryLoader;
import unnamed.CategoryManager;
import unnamed.CityStore;
import unnamed.GeoPoint2;
import unnamed.LocateHelper;
import unnamed.LocateListener;
import unnamed.LocationCache;
import unnamed.SortAdapter;
import unnamed.SortItem;
import unnamed.SortManager;
import unnamed.SortStore;

public class ActionBarView extends RelativeLayout
  implements View.OnClickListener
{
  private Button cityButton;
  protected CityStore cityInfo;
  TextView sortText;
  TextView areaText;
  RelativeLayout categoryLayout;
  private TextView categoryText;
  int type;
  FilterPopupWindow<CategoryItem> categoryPicker;
  FilterPopupWindow<AreaItem> areaPicker;
  GeoPoint2 filter;
  boolean initialLoad = true;
  private FilterPopupWindow<SortItem> sortPicker;
  /**
   * String resource chosen by setType; refresh passes it to the sort popup's setTabIndex.
   */
  int categoryTitleRes;
  Map<Integer, List<CategoryItem>> categoriesByType;
  List<CategoryItem> categories;
  CategoryItem category;
  Map<Integer, List<AreaItem>> areasByCity;
  List<AreaItem> areas;
  AreaItem area;
  int sortType;
  SortItem sort;
  private List<SortItem> sorts;
  String cityName;
  int cityId;
  /**
   * Callback objects are created once and hold this view, so loader results update this instance.
   */
  private ResultCallback<List<AreaItem>> areasCallback = new AreaLoadCallback(this);
  private LocateListener cityCallback = new LocationCallback(this);
  ResultCallback<String[]> cityNamesCallback = new CityCheckCallback(this);
  Context context;
  FilterPopupHost actionBarListener;
  private CategoryLoader cityService;
  CategoryManager categoryService;
  private AreaLoader categoryLoader;
  AreaManager areaService;
  private SortManager sortService;
  SortStore sortStore;
  LocateHelper cityStore;
  LocationCache areaStore;
  CachedDealPrefs filterStore;
  Activity activity;

  public ActionBarView(Activity paramActivity)
  {
    super(paramActivity);
    this.activity = paramActivity;
    // The application context serves inflation, stores and adapters; the activity itself is kept
    // for the popup windows.
    this.context = paramActivity.getApplicationContext();

    this.cityService = RoboGuice.getInjector(paramActivity).getInstance(CategoryLoader.class);
    this.categoryService = RoboGuice.getInjector(paramActivity).getInstance(CategoryManager.class);
    this.categoryLoader = RoboGuice.getInjector(paramActivity).getInstance(AreaLoader.class);
    this.areaService = RoboGuice.getInjector(paramActivity).getInstance(AreaManager.class);
    this.sortService = RoboGuice.getInjector(paramActivity).getInstance(SortManager.class);
    this.sortStore = RoboGuice.getInjector(paramActivity).getInstance(SortStore.class);
    this.cityStore = RoboGuice.getInjector(paramActivity).getInstance(LocateHelper.class);
    this.areaStore = RoboGuice.getInjector(paramActivity).getInstance(LocationCache.class);
    this.filterStore = RoboGuice.getInjector(paramActivity).getInstance(CachedDealPrefs.class);

    // Inflates the layout into this RelativeLayout itself, so the findViewById lookups below
    // resolve inside it.
    LayoutInflater.from(this.context).inflate(R.layout.action_bar_view_layout, this);

    this.cityButton = ((Button)findViewById(R.id.selectCity));
    this.cityButton.setOnClickListener(this);

    this.sortText = ((TextView)findViewById(R.id.selectSort));
    this.sortText.setOnClickListener(this);

    this.areaText = ((TextView)findViewById(R.id.selectArea));
    this.areaText.setOnClickListener(this);

    this.categoryLayout = ((RelativeLayout)findViewById(R.id.selectCategory));
    this.categoryText = ((TextView)findViewById(R.id.selectCategoryText));
    this.categoryText.setActivated(true);
    this.categoryLayout.setOnClickListener(this);
  }

  final void showCategory(CategoryItem paramCategoryItem)
  {

    // The icon comes from the argument but the text from the category field, so callers assign
    // category first, as refresh does. The zeros mean no drawable at top, right or bottom.
    this.categoryText.setCompoundDrawablesWithIntrinsicBounds(paramCategoryItem.getIcon(), 0, 0, 0);
    this.categoryText.setText(this.category.getName());
  }

  // True unless the located city is the current one or this city pair was already handled.
  final boolean shouldSwitchCity(String paramLocatedCity)
  {
    String savedCityName = this.filterStore.getPreSelectCity();
    String savedLocatedCityName = this.filterStore.getPrePositionCity();
    // With current city A and located city B, this is false when the stored pair is already A and
    // B and true when it is A and C. It is false whenever the located city is A.
    return ((!savedCityName.equals(this.cityName)) || (!savedLocatedCityName.equals(paramLocatedCity))) && (!paramLocatedCity.equals(this.cityName));
  }

  final void notifyListener()
  {
    // Nothing happens until a host is set through setActionBarListener.
    if (this.actionBarListener != null)
      this.actionBarListener.onFilterChanged(this.cityId, this.category, this.filter, this.area, this.sort);
  }

  /**
   * Looks up the SortItem for sortType, saves it, shows its name and tells the host; call it after
   * changing sortType.
   */
  final void applySortType()
  {
    this.sort = SortManager.getSort(this.sortType);
    this.sortStore.saveSort(this.sort);
    this.sortText.setText(this.sort.getName());
    notifyListener();
  }

  public final void refresh()
  {
    this.cityInfo = CityStore.getInstance(this.context);

    // With no stored city name, the bar loads nothing and asks the host to dismiss instead.
    if (TextUtils.isEmpty(this.cityInfo.getName())) {
      if (this.actionBarListener != null)
        this.actionBarListener.dismiss();
    }
    else
    {
      registerCityListener();
      this.cityName = this.cityInfo.getName();
      this.cityButton.setText(this.cityName);
      this.cityId = this.cityInfo.getId();
      CategoryItem localObject = this.categoryService.getSavedCategory();

      if (localObject != null) {
        this.category = localObject;
      }
      else
      {
        // Without a saved category, the one built by CategoryManager.createAllCategory is used.
        this.category = CategoryManager.createAllCategory();
      }

      showCategory(this.category);
      int savedSortType = this.sortStore.getSavedSortType();
      this.sort = SortManager.getSort(savedSortType);
      this.sortStore.saveSort(this.sort);
      this.sortText.setText(this.sort.getName());

      // A saved type of 2 resets sortType to 0; any other saved type leaves sortType as it was.
      if (savedSortType == 2) {
        this.sortType = 0;
      }

      this.area = this.areaService.loadArea();
      // An area saved for another city is dropped and the fixed all-areas label shown, so area
      // stays null unless it matches cityId.
      if ((this.area != null) && (this.area.getCity() == this.cityId)) {
        this.areaText.setText(this.area.getName());
      }
      else
      {
        this.areaText.setText("全部商区");
        this.area = null;
      }

      this.sorts = this.sortService.getSorts();
      SortAdapter sortAdapter = new SortAdapter(this.context, this.sorts);
      // The sort popup is rebuilt on each refresh, anchored to the sort label, and a
      // SortSelectListener handles picks.
      this.sortPicker = new FilterPopupWindow<>(this.activity, this.sortText, this.sorts, null, sortAdapter);
      this.sortPicker.setTabIndex(this.categoryTitleRes);
      this.sortPicker.setItemSelectedListener(new SortSelectListener(this));

      // The AreaLoader in categoryLoader queries areas for cityId into areasCallback. The
      // CategoryLoader in cityService loads categories into a fresh CategoryLoadCallback.
      this.categoryLoader.setCallback(this.areasCallback);
      this.categoryLoader.queryAreas(new Object[] { Integer.valueOf(this.cityId) });

      this.cityService.setCallback(new CategoryLoadCallback(this));
      this.cityService.loadCategories(this.cityId);
    }
  }

  /**
   * Called to hide the loading state once located; the filter bar shows no loading dialog, so
   * there is nothing to hide.
   */
  final void showLoading(boolean show)
  {
  }

  public final void registerCityListener()
  {
    // Results arrive in the LocationCallback created with this view.
    this.cityStore.locate(this.cityCallback);
  }

  @Override
  public void onClick(View paramView)
  {
    // The category and area popups open only once they exist, and the sort popup exists after
    // refresh. The city button asks the host to dismiss instead of opening a picker.
    switch (paramView.getId())
    {
    case R.id.selectCategory:
      if (this.categoryPicker != null)
        this.categoryPicker.show();
      break;
    case R.id.selectArea:
      if (this.areaPicker != null)
        this.areaPicker.show();
      break;
    case R.id.selectSort:
      if (this.sortPicker != null)
        this.sortPicker.show();
      break;
    case R.id.selectCity:
      if (this.actionBarListener != null)
      {
        this.actionBarListener.dismiss();
        return;
      }
      break;
    default:
      return;
    }
  }

  public void setActionBarListener(FilterPopupHost paramFilterPopupHost)
  {
    this.actionBarListener = paramFilterPopupHost;
  }

  public void setType(int paramInt)
  {
    this.type = paramInt;
    this.categoryTitleRes = R.string.deal_list_category;
    // Type 2 uses the map category title; every other type uses the list title.
    if (paramInt == 2) {
      this.categoryTitleRes = R.string.deal_map_category;
    }

    // Visibility 0 is VISIBLE and 8 is GONE; types other than 1 and 2 leave visibility unchanged.
    if (paramInt == 1) {
      this.cityButton.setVisibility(0);
      this.sortText.setVisibility(0);
      this.areaText.setVisibility(0);
    } else if (paramInt == 2) {
      this.cityButton.setVisibility(8);
      this.sortText.setVisibility(8);
      this.areaText.setVisibility(8);
    }
  }
}
