/*
 * Presents a city picker: a ListView of the repository's cities grouped by pinyin initial, under
 * header rows for GPS location, up to two recent cities, the hot cities and a list title, plus a
 * letter bar, a floating letter overlay and a search box. onCreateView builds the headers from
 * CityStore's recent names, starts locating and shows the cached list, fetching a new one when it
 * is expired or empty. onCityListLoaded sorts the list and indexes it into parallel arrays for
 * filterCities, which refills the list given to CityAdapter. The listener classes beside it read
 * and write this fragment's package-private fields directly.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.citylist.City;
import com.sankuai.meituanhd.citylist.CityAdapter;
import com.sankuai.meituanhd.citylist.CityRepository;
import com.sankuai.meituanhd.citylist.CitySelectListener;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.PageStateListener;
import com.sankuai.meituanhd.common.views.QuickAlphabeticBar;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituan.common.ad.AdParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountService;
import unnamed.ApiException;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CityStore;
import unnamed.DialogUtils;
import unnamed.LocateHelper;
import unnamed.LocateListener;
import unnamed.LocationCache;
import unnamed.StringFormatter;

public class CitiesFragment extends BaseRoboFragment {
    /**
     * The handler posts hideOverlayTask 500 ms after scrolling stops or the letter bar is
     * released. Each caller removes any pending copy first, so only one is queued. onDestroy
     * cancels it before nulling both fields.
     */
    Handler handler = null;
    HideViewRunnable hideOverlayTask = null;
    private int sourceType;
    String currentCity;
    private AlertDialog errorDialog;
    AlertDialog retryDialog;
    /**
     * Added straight to the window through WindowManager in onCreateView, not to the fragment
     * layout, so onDestroy must remove it explicitly.
     */
    TextView alphaOverlay;
    private WindowManager windowManager;
    CityStore cityStore;
    /**
     * These three flags drive ScrollListener. letterTouched keeps the overlay visible while the
     * letter bar is held. isScrolling is true between a non-idle and an idle scroll state. While
     * overlayHidden is true, scrolling leaves the overlay invisible; initHeaders sets it to false.
     */
    boolean isScrolling;
    boolean overlayHidden;
    boolean letterTouched;
    private EditText searchBox;
    LinearLayout gpsHeader;
    private LinearLayout cityListHeader;
    LinearLayout recentHeader;
    LinearLayout hotHeader;
    ListView cityListView;
    private QuickAlphabeticBar alphaBar;
    /**
     * Rows as maps keyed by KEY_ID, KEY_NAME and "pinyin", plus KEY_SECTION in the unfiltered
     * view. The object created in onCityListLoaded is later cleared and refilled in place by
     * filterCities, never replaced, so it stays the list handed to CityAdapter.
     */
    List<HashMap<String, Object>> cityData;
    CityAdapter cityAdapter;
    /**
     * cityNames, pinyins and cityIds are parallel: the same index is the same city, in sorted
     * order. rebuildIndex builds them so filterCities can search the full set even after it has
     * cleared cityData.
     */
    private String[] cityNames;
    private String[] pinyins;
    private int[] cityIds;
    private TextView gpsTitle;
    TextView gpsStatusText;
    ProgressBar locatingProgress;
    LinearLayout locatingLayout;
    /**
     * Cleared by startLocating when a locate request starts, and set by LocateCallback.onFailed.
     */
    boolean locateFailed;
    /**
     * Set once a reverse geocoding has finished.
     */
    boolean locatingActive;
    private TextView recentTitle;
    private TextView hotTitle;
    private TextView cityListTitle;
    public static String KEY_NAME = "name";
    public static String KEY_ID = "id";
    public static String KEY_SECTION = "section";
    private PageStateListener sectionListener = new SectionListener(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    private CitySelectListener citySelectListener = new CityClickListener(this);
    private View.OnClickListener headerClickListener = new ConfirmClickListener(this);
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    private View.OnFocusChangeListener searchFocusListener = new KeyboardHideFocusListener(this);
    /**
     * The recent names shown in the recent header. saveRecentCity replaces its contents with the
     * new most-recent-first order.
     */
    private ArrayList<String> recentCities;
    @Inject
    protected AccountService mAccountService;
    @Inject
    CityRepository mCityService;
    /**
     * One flag per header, set while that header is collapsed by negative padding. It stops a
     * second collapse call from padding the header again.
     */
    boolean gpsPadded = false;
    boolean recentPadded = false;
    boolean hotPadded = false;
    /**
     * Passed by LocateCallback to reverseGeocode once a location arrives.
     */
    ResultCallback<String[]> districtCallback = new GpsLocateCallback(this);
    @Inject
    LocateHelper mLocateHelper;
    @Inject
    LocationCache mLocStatsService;
    private LocateListener locateListener = new LocateCallback(this);
    private View.OnClickListener locateClickListener = new GpsClickListener(this);
    private ResultCallback<ArrayList<City>> cityListCallback = new CityListCallback(this);

    /**
     * The "from" argument is read in onCreate; values 1 and 2 choose which analytics event
     * onCreateView tracks.
     */
    public static CitiesFragment newInstance(int from) {
        CitiesFragment fragment = new CitiesFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Takes up to five recent names from CityStore, stopping at the first empty slot. It skips any
     * name equal to the stored current city or to currentCity, so the current city is never
     * offered as a recent one.
     */
    private void loadRecentCities() {
        cityStore = CityStore.getInstance(getActivity().getApplicationContext());
        String currentCity2 = cityStore.getName();
        this.recentCities = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            String city = this.cityStore.getRecentCity(i);
            if (TextUtils.isEmpty(city)) {
                return;
            }
            if (!city.equals(currentCity2) && !city.equals(this.currentCity)) {
                this.recentCities.add(city);
            }
        }
    }

    private void initHeaders() {
        // Precondition: loadRecentCities has run and cityListView, searchBox and alphaBar are
        // bound, since all are used below. The headers are added in order: GPS, recent (only if
        // any), hot, then the list title, so they appear above the city rows in that order.
        this.gpsHeader = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.citylist_header_gps, null);
        this.gpsTitle = (TextView) this.gpsHeader.findViewById(R.id.citylist_header_title);
        this.locatingLayout = (LinearLayout) this.gpsHeader.findViewById(R.id.locating_layout);
        this.gpsStatusText = (TextView) this.gpsHeader.findViewById(R.id.citylist_header_item);
        this.locatingProgress = (ProgressBar) this.gpsHeader.findViewById(R.id.city_locating_progress);
        this.locatingLayout.setOnClickListener(this.locateClickListener);
        this.gpsHeader.setOnClickListener(this.headerClickListener);
        this.gpsTitle.setText(getString(R.string.citylist_title_gps));
        this.cityListView.addHeaderView(this.gpsHeader);
        if (this.recentCities.size() > 0) {
            this.recentHeader = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.citylist_header_title, null);
            this.recentTitle = (TextView) this.recentHeader.findViewById(R.id.citylist_header_title);
            this.recentTitle.setText(getString(R.string.citylist_title_recent));
            int recentSize = this.recentCities.size();
            // Shows at most the first two recent names. For example, three names give two rows.
            for (int i = 0; i < recentSize && i < 2; i++) {
                TextView tv = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.citylist_item, null);
                String rec = this.recentCities.get(i);
                tv.setText(rec);
                tv.setTag(rec);
                tv.setOnClickListener(new RecentCityClickListener(this));
                this.recentHeader.addView(tv);
                // Adds a divider only after the first row, and only when a second row follows. One
                // recent name gives no divider; two or more give one.
                if (i < recentSize - 1 && i <= 0) {
                    TextView bv = new TextView(getActivity());
                    // Width -1 is MATCH_PARENT and height 1 makes a one-pixel full-width line.
                    bv.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                    bv.setBackgroundColor(-1710619);
                    this.recentHeader.addView(bv);
                }
            }
            this.cityListView.addHeaderView(this.recentHeader);
        }
        this.hotHeader = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.citylist_header_title, null);
        this.hotTitle = (TextView) this.hotHeader.findViewById(R.id.citylist_header_title);
        this.hotTitle.setText(getString(R.string.citylist_title_hot));
        // The hot rows come from the static AppConstants.cityNameList. Each row's tag carries its
        // name so HotCityClickListener can read it back.
        int hotSize = AppConstants.cityNameList.length;
        for (int i2 = 0; i2 < hotSize; i2++) {
            TextView ht = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.citylist_item, null);
            ht.setText(AppConstants.cityNameList[i2]);
            ht.setTag(AppConstants.cityNameList[i2]);
            ht.setOnClickListener(new HotCityClickListener(this));
            this.hotHeader.addView(ht);
            // Adds a divider between consecutive hot rows but not after the last. For example,
            // four names give three dividers.
            if (i2 < hotSize - 1) {
                TextView hv = new TextView(getActivity());
                hv.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                hv.setBackgroundColor(-1710619);
                this.hotHeader.addView(hv);
            }
        }
        this.cityListView.addHeaderView(this.hotHeader);
        this.cityListHeader = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.citylist_header_title, null);
        this.cityListTitle = (TextView) this.cityListHeader.findViewById(R.id.citylist_header_title);
        this.cityListTitle.setText(getString(R.string.citylist_title_city_list));
        this.cityListView.addHeaderView(this.cityListHeader);
        // Search stays disabled until onCityListLoaded has built the index that filterCities
        // searches.
        this.searchBox.setEnabled(false);
        this.searchBox.addTextChangedListener(this.searchWatcher);
        this.searchBox.setOnFocusChangeListener(this.searchFocusListener);
        this.alphaBar.setOnTouchingLetterChangedListener(this.sectionListener);
        this.cityListView.setOnScrollListener(this.scrollListener);
        this.overlayHidden = false;
    }

    /**
     * Re-entered from GpsClickListener for a retry. Without a network it only shows the message,
     * as a toast and in the GPS status text, and leaves the progress bar and locateFailed as they
     * were.
     */
    final void startLocating() {
        if (AppUtils.isNetworkUnavailable(getActivity().getApplicationContext())) {
            DialogUtils.showToast(getActivity(), "定位失败，请连接网络", false);
            this.gpsStatusText.setText("定位失败，请连接网络");
            return;
        }
        this.locateFailed = false;
        this.gpsStatusText.setText(getString(R.string.citylist_gps_locating));
        // Visibility 0 is View.VISIBLE. LocateCallback.onFailed hides it again with GONE.
        this.locatingProgress.setVisibility(0);
        this.mLocateHelper.locate(this.locateListener);
    }

    /**
     * Static setter used from outside the fragment's own methods.
     */
    static void setLocatingActive(CitiesFragment fragment, boolean active) {
        fragment.locatingActive = active;
    }

    /**
     * Stores the picked city (CityStore, AccountService, channel and ad city; an unknown name gets
     * id -1), then opens MainActivity and closes the picker with RESULT_OK.
     */
    static void selectCity(CitiesFragment fragment, String name) {
        // Unlike the click listeners, this does not call saveRecentCity, so the recent list is
        // left unchanged.
        fragment.cityStore.setName(name);
        fragment.mAccountService.setCityName(name);
        City city = fragment.mCityService.findByName(name);
        int id = city != null ? city.getId() : -1;
        String pinyin = city != null ? city.getPinyin() : "";
        fragment.mAccountService.setCityId(id);
        fragment.mAccountService.setCityPinyin(pinyin);
        fragment.cityStore.setId(id);
        fragment.cityStore.setPinyin(pinyin);
        AppConstants.cityId = String.valueOf(id);
        AdParams.cityId = String.valueOf(id);
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), MainActivity.class));
        fragment.getActivity().setResult(-1);
        fragment.getActivity().finish();
    }

    // Collapses a header by a negative bottom padding of its own height.
    static void setRecentHeaderCollapsed(CitiesFragment fragment, boolean collapse) {
        // Expanding always resets the padding and the flag. Collapsing is applied only once until
        // the next expand. Precondition: recentHeader exists, which initHeaders ensures only when
        // there were recent cities.
        if (!collapse) {
            fragment.recentHeader.setPadding(0, 0, 0, 0);
            fragment.recentPadded = false;
        } else if (!fragment.recentPadded) {
            fragment.recentHeader.setPadding(0, 0, 0, -fragment.recentHeader.getHeight());
            fragment.recentPadded = true;
        }
    }

    /**
     * Rebuilds cityData in place from the parallel arrays. It does nothing when the index is null
     * or empty, so calls before the list has loaded leave cityData untouched.
     */
    final void filterCities(String key) {
        if (this.cityNames != null && this.cityNames.length > 0) {
            if (this.cityData == null) {
                this.cityData = new ArrayList<>();
            } else {
                this.cityData.clear();
            }
            // An empty key restores the full sorted list, with section markers and a working
            // letter bar. Every pinyin must be at least one character long.
            if ("".equals(key)) {
                this.alphaBar.setTouchable(true);
                String firstNameHeader = "";
                int sum = this.pinyins.length;
                for (int i = 0; i < sum; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(KEY_ID, Integer.valueOf(this.cityIds[i]));
                    map.put("pinyin", this.pinyins[i]);
                    map.put(KEY_NAME, this.cityNames[i]);
                    String name = this.pinyins[i].substring(0, 1);
                    // KEY_SECTION is true on the first row of each new initial. For example,
                    // "baoding", "beijing", "chengdu" give true, false, true.
                    if (firstNameHeader.equals(name)) {
                        map.put(KEY_SECTION, false);
                    } else {
                        map.put(KEY_SECTION, true);
                        firstNameHeader = name;
                    }
                    this.cityData.add(map);
                }
                return;
            }
            // During a search the letter bar is locked and rows carry no KEY_SECTION, since
            // matches are not grouped.
            this.alphaBar.setTouchable(false);
            String[] keyIndex;
            String key2 = key;
            // A Chinese key is matched as a prefix of the city names. Any other key is lowercased
            // and matched as a prefix of the lowercased pinyins. For example, "Be" becomes "be"
            // and matches "beijing" but not "baoding".
            if (StringFormatter.isChinese(key)) {
                keyIndex = this.cityNames;
            } else {
                keyIndex = this.pinyins;
                key2 = key.toLowerCase();
            }
            int cityNum = keyIndex.length;
            for (int i2 = 0; i2 < cityNum; i2++) {
                if (keyIndex[i2].startsWith(key2)) {
                    HashMap<String, Object> map2 = new HashMap<>();
                    map2.put(KEY_ID, Integer.valueOf(this.cityIds[i2]));
                    map2.put(KEY_NAME, this.cityNames[i2]);
                    map2.put("pinyin", this.pinyins[i2]);
                    this.cityData.add(map2);
                }
            }
        }
    }

    /**
     * Same collapse and expand scheme as setRecentHeaderCollapsed, tracked by hotPadded.
     */
    static void setHotHeaderCollapsed(CitiesFragment fragment, boolean collapse) {
        if (!collapse) {
            fragment.hotHeader.setPadding(0, 0, 0, 0);
            fragment.hotPadded = false;
        } else if (!fragment.hotPadded) {
            fragment.hotHeader.setPadding(0, 0, 0, -fragment.hotHeader.getHeight());
            fragment.hotPadded = true;
        }
    }

    /**
     * Same collapse and expand scheme as setRecentHeaderCollapsed, tracked by gpsPadded. The GPS
     * header always exists after initHeaders.
     */
    static void setGpsHeaderCollapsed(CitiesFragment fragment, boolean collapse) {
        if (!collapse) {
            fragment.gpsHeader.setPadding(0, 0, 0, 0);
            fragment.gpsPadded = false;
        } else if (!fragment.gpsPadded) {
            fragment.gpsHeader.setPadding(0, 0, 0, -fragment.gpsHeader.getHeight());
            fragment.gpsPadded = true;
        }
    }

    /**
     * Copies the sorted cityData into the parallel arrays before calling filterCities(""). The
     * order matters, because filterCities clears cityData first and would otherwise leave nothing
     * to copy.
     */
    private void rebuildIndex() {
        int size = this.cityData.size();
        this.cityIds = new int[size];
        this.pinyins = new String[size];
        this.cityNames = new String[size];
        int i = 0;
        Iterator<HashMap<String, Object>> it = this.cityData.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> map = it.next();
            this.cityIds[i] = ((Integer)map.get(KEY_ID)).intValue();
            // The pinyins are lowercased here, which is why filterCities lowercases non-Chinese
            // keys before matching.
            this.pinyins[i] = map.get("pinyin").toString().toLowerCase();
            this.cityNames[i] = map.get(KEY_NAME).toString();
            i++;
        }
        filterCities("");
    }

    protected final void containsCity(String name) {
        try {
            if (!(this.cityData == null || name == "" || this.cityData.size() <= 0)) {
                for (HashMap<String, Object> map : this.cityData) {
                    if (map == null || map.containsValue(name)) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the repository's City objects into row maps and installs a new CityAdapter. It is
     * reached both with the cached list from onCreateView and with fresh results from
     * CityListCallback.onSuccess, so a later call replaces the earlier list and adapter.
     */
    public final void onCityListLoaded(ArrayList<City> cities) throws ApiException {
        this.cityData = new ArrayList<>();
        Iterator<City> it = cities.iterator();
        while (it.hasNext()) {
            City city = it.next();
            HashMap<String, Object> map = new HashMap<>();
            map.put("pinyin", city.getPinyin());
            map.put(KEY_NAME, city.getName());
            map.put(KEY_ID, city.getId());
            this.cityData.add(map);
        }
        // An empty city list fails with ApiException instead of showing an empty picker.
        if (this.cityData == null || this.cityData.isEmpty()) {
            throw new ApiException(getString(R.string.meituan_error));
        }
        // Sorting by pinyin before rebuildIndex keeps cities with the same initial adjacent, which
        // the section markers in filterCities rely on.
        Collections.sort(this.cityData, new PinyinComparator(this));
        // Re-adds the GPS header only if no header is present. Normally initHeaders has already
        // added the headers.
        if (this.cityListView.getHeaderViewsCount() == 0) {
            this.cityListView.addHeaderView(this.gpsHeader, null, true);
        }
        rebuildIndex();
        // The last argument tells the adapter whether the recent header was shown.
        this.cityAdapter = new CityAdapter(getActivity().getApplicationContext(), this.cityData, this.citySelectListener, this.recentCities.size() > 0);
        this.cityListView.setAdapter(this.cityAdapter);
        this.alphaBar.setAlphas(this.cityAdapter.sections);
        this.searchBox.setEnabled(true);
    }

    /**
     * Reorders the recent list most-recent-first, drops duplicates of name and writes back at most
     * five. For example, stored A,B,C,D,E with name C become C,A,B,D,E; with a new name F they
     * become F,A,B,C,D and E is not written.
     */
    public final void saveRecentCity(String name) {
        if (this.recentCities != null) {
            this.recentCities.clear();
        } else {
            this.recentCities = new ArrayList<>();
        }
        if (this.cityStore == null) {
            this.cityStore = CityStore.getInstance(getActivity().getApplicationContext());
        }
        for (int i = 0; i < 5; i++) {
            String city = this.cityStore.getRecentCity(i);
            if (TextUtils.isEmpty(city)) {
                break;
            }
            if (!city.equals(name)) {
                this.recentCities.add(city);
            }
        }
        // Inserting after the filtering loop guarantees that name appears exactly once, at the
        // front.
        this.recentCities.add(0, name);
        int size = this.recentCities.size();
        for (int i2 = 0; i2 < 5 && i2 < size; i2++) {
            this.cityStore.setRecentCity(i2, this.recentCities.get(i2));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments sourceType stays 0, so onCreateView tracks no event.
        if (getArguments() != null) {
            this.sourceType = getArguments().getInt("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(sourceType == 1){
            mLifecycleHelper.trackEvent(Integer.valueOf(R.string.city_guide_category),Integer.valueOf(R.string.select_city));
        }

        if(sourceType == 2){
            mLifecycleHelper.trackEvent(Integer.valueOf(R.string.deal_list_category),Integer.valueOf(R.string.select_city));

        }

        View layout = inflater.inflate(R.layout.cities_list, container, false);
        this.searchBox = (EditText) layout.findViewById(R.id.citylist_search);
        this.cityListView = (ListView) layout.findViewById(R.id.citylist_list);
        this.alphaBar = (QuickAlphabeticBar) layout.findViewById(R.id.citylist_alpha_bar);
        // Any exception during setup is only printed and the layout is still returned, so the
        // picker may appear partly initialised.
        try {
            // "window" is the Context.WINDOW_SERVICE name.
            this.windowManager = (WindowManager) getActivity().getSystemService("window");
            this.handler = new Handler();
            this.hideOverlayTask = new HideViewRunnable(this, (byte) 0);
            loadRecentCities();
            this.alphaOverlay = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.alpha_overlay, null);
            this.alphaOverlay.setVisibility(4);
            // Wrap-content size, application window type, not-focusable and not-touchable flags,
            // and a translucent format. The overlay floats over the list without taking touches
            // from it.
            this.windowManager.addView(this.alphaOverlay, new WindowManager.LayoutParams(-2, -2, 2, 24, -3));
            initHeaders();
            // This must follow initHeaders, because startLocating writes to gpsStatusText and
            // locatingProgress from the GPS header.
            startLocating();
            ArrayList<City> cities = this.mCityService.getAllCities();
            // Shows the cached list at once when there is one; otherwise the rows appear after the
            // fetch below completes.
            if (cities.size() > 0) {
                onCityListLoaded(cities);
            }
            // The callback is set after the cached load, so only fetched results reach
            // onCityListLoaded through CityListCallback.
            this.mCityService.setCallback(this.cityListCallback);
            if (this.mCityService.isExpired() || cities.size() == 0) {
                this.mCityService.fetchCityList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending overlay hide and removes the overlay window before nulling their
        // fields. It also stops locating and unhooks the repository callback, so later results do
        // not reach this fragment.
        if (this.hideOverlayTask != null) {
            this.handler.removeCallbacks(this.hideOverlayTask);
        }
        if (this.alphaOverlay != null) {
            this.windowManager.removeView(this.alphaOverlay);
        }
        this.mLocateHelper.stop();
        this.mCityService.setCallback((ResultCallback)null);
        this.errorDialog = null;
        this.retryDialog = null;
        this.alphaOverlay = null;
        this.windowManager = null;
        this.handler = null;
        this.hideOverlayTask = null;
        this.recentCities = null;
        this.cityStore = null;
        this.pinyins = null;
        this.cityNames = null;
        this.searchBox = null;
        this.gpsHeader = null;
        this.gpsTitle = null;
        this.gpsStatusText = null;
        this.locatingProgress = null;
        this.locatingLayout = null;
        this.recentHeader = null;
        this.recentTitle = null;
        this.hotHeader = null;
        this.hotTitle = null;
        this.cityListHeader = null;
        this.cityListTitle = null;
        this.cityListView = null;
        this.alphaBar = null;
        this.mLocateHelper = null;
        this.mCityService = null;
        this.mLocStatsService = null;
        this.cityData = null;
        this.cityAdapter = null;
        this.sectionListener = null;
        this.scrollListener = null;
        this.citySelectListener = null;
        this.headerClickListener = null;
        this.searchWatcher = null;
        this.districtCallback = null;
        this.locateListener = null;
        this.cityListCallback = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any open dialog when the fragment stops.
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
        if (this.retryDialog != null) {
            this.retryDialog.dismiss();
        }
    }
}
