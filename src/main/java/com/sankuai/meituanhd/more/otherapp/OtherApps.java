/*
 * Lists other apps that are not installed on the device. onCreate binds the views, gets the app
 * store and the cache store, and records installed package names. onStart runs on each start and
 * either fetches the list over the network or reads the stored list; both paths report to
 * OtherAppsCallback, which fills the list. Item clicks open a detail dialog held in the dialog
 * field, and onDestroy dismisses it and clears the shared fields so late callbacks can tell the
 * activity is gone.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CacheStore;
import unnamed.ImageManager;
import unnamed.JsonRequestBuilder;
import unnamed.OtherAppCursorParser;
import unnamed.OtherAppDao;
import unnamed.ResultCallback;
import unnamed.StringParser;
import unnamed.TimeUtils;

public class OtherApps extends BaseActivity {

  ListView             listView;
  OtherAppDao        appStore;
  @Inject
  ImageManager mImagePool;
  LinearLayout         progressView;
  TextView             progressTitle;
  TextView             emptyView;
  /**
   * OtherAppsCallback sets this to the filtered result, and the adapter and ItemClickListener
   * share it.
   */
  ArrayList<OtherAppInfo> apps;
  /**
   * Holds the day stamp of the last successful network fetch, which AppListRequest writes.
   */
  CacheStore           updateStore;
  Dialog               dialog;
  LayoutInflater       inflater;
  /**
   * 已安装应用的包名，仅用作集合（值为 null）
   */
  HashMap<String, String> installedPackageNames;
  private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
  /**
   * Not final because onDestroy nulls it; the tasks reach it through their activity field on each
   * call.
   */
  ResultCallback       callback               = new OtherAppsCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.otherapps_main);
    listView = (ListView) findViewById(R.id.list_otherapps);
    progressView = (LinearLayout) findViewById(R.id.progress);
    progressTitle = (TextView) findViewById(R.id.progress_title);
    emptyView = (TextView) findViewById(R.id.otherapps_none);

    appStore = OtherAppDao.getInstance(getApplicationContext());
    listView.setOnItemClickListener(itemClickListener);
    updateStore = CacheStore.getInstance(getApplicationContext());
    inflater = LayoutInflater.from(getApplicationContext());

    // The installed set is collected only in onCreate, so an app installed while the activity
    // lives stays in the list until the activity is recreated.
    final List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
    installedPackageNames = new HashMap<String, String>();
    for (PackageInfo pkg : pkgs) {
      installedPackageNames.put(pkg.packageName, null);
    }
    final ImageView backView = (ImageView) findViewById(R.id.otherapps_back);
    backView.setVisibility(View.VISIBLE);
    backView.setOnClickListener(new BackClickListener(this));
  }

  private OtherAppCursorParser<ArrayList> createLoadTask(String[] grouponArray) {
    return new AppListTask(this, this, appStore, null);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog is dismissed before the field is cleared; otherwise it would stay attached to the
    // destroyed activity's window.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // Nulling these fields lets OtherAppsCallback.onResult detect a destroyed activity and drop a
    // late result.
    listView = null;
    appStore = null;
    mImagePool = null;
    progressView = null;
    progressTitle = null;
    emptyView = null;
    apps = null;
    updateStore = null;
    dialog = null;
    inflater = null;
    installedPackageNames = null;
    callback = null;

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {

    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    final JsonRequestBuilder mBuilder = new JsonRequestBuilder();
    mBuilder.putParam("os", "android");
    mBuilder.putParam("app", "group");
    mBuilder.putParam("channel", Uri.decode(AppConstants.channel));
    mBuilder.setMethod("getotherappinfo");

    // The request body is one JSON array holding the method call. AppListRequest reads the
    // response back as an array whose first object carries an "apps" array.
    final String[] params = new String[] {
        "json", "[" + mBuilder.toJson() + "]"
    };
    // When offline, the stored list is shown whatever its age, followed by the offline notice.
    if (AppUtils.isNetworkUnavailable(getApplicationContext())) {
      final OtherAppCursorParser<ArrayList> mQueryTask = createLoadTask(null);
      mQueryTask.execute();
      callback.onMessage(getString(R.string.notice_offline));
    } else {
      final int count = appStore.countApps();
      final long today = TimeUtils.todayCalendar().getTimeInMillis();
      final long updateAt = updateStore.getOtherApps();
      boolean needRefresh = false;
      // An empty store always forces a fetch.
      if (count <= 0) {
        needRefresh = true;
      } else if (today > updateAt || updateAt > today) {
        needRefresh = true;
      }
      if (needRefresh) {
        // On success AppListRequest replaces the store and writes today's stamp. A failure only
        // reports an error, so the next start tries again.
        final AppListRequest mTask = new AppListRequest(this, "https://api.example/api/mobilerpc", params);
        final StringParser parser = new StringParser();

        mTask.setParser(parser);
        mTask.execute();
      } else {
        final OtherAppCursorParser<ArrayList> mQueryTask = createLoadTask(null);
        mQueryTask.execute();
      }
    }


  }

  @Override
  protected void onStop() {
    super.onStop();
  }

}
