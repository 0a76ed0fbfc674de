/*
 * Shows a rotating strip of banner ads. requestAds sends the city, device id, user and version to
 * AdRequester, and parseAds turns the ad JSON into a list. buildAdViews keeps the ads whose cat
 * field includes this view's category and fills a ViewFlipper with one clickable image per ad plus
 * an optional close button. The view stays hidden until showAds finds children. Touches pass
 * through a GestureDetector, so horizontal flings flip ads by hand and postpone automatic
 * flipping. The static helpers take the view as an argument and work on its package-visible
 * fields.
 */
package com.sankuai.meituan.common.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import roboguice.RoboGuice;
import roboguice.util.Ln;

import unnamed.DeviceInfo2;
import unnamed.Tracker;
import unnamed.ImageManager;
import unnamed.JsonMap;
import unnamed.PlaceholderDrawable;

public class AdView extends RelativeLayout implements GestureDetector.OnGestureListener {

    /**
     * Number of ads that matched the category in the last filterByCategory run; showAds resets it
     * to 0.
     */
    int adCount = 0;
    int refreshCount = 0;
    private GestureDetector gestureDetector;
    /**
     * filterByCategory keeps only ads whose cat list contains this value.
     */
    private int category; //广告条的类型ID
    AdParams adParams;
    Drawable closeImage;
    String city;
    String uid;
    int newUserFlag;
    ImageManager imageLoader = null;
    ArrayList<JsonMap> allAds = new ArrayList<JsonMap>();
    /**
     * True from requestAds until onLoadFinished is called.
     */
    boolean loading = false;
    AdRequester adRequester = null;
    /**
     * Every buildAdViews call replaces this with a new instance, so references to an earlier
     * flipper go stale.
     */
    ViewFlipper flipper = new ViewFlipper(this.getContext()); // 插页广告轮播组件
    ImageView closeImageView = null; // 关闭按钮
    boolean showCloseImage = true; // 是否需要设置关闭按钮
    private VisibilityListener visibilityListener = null; // View可见性监听器
    CloseListener closeClickListener = null; // 关闭按钮点击事件监听器
    /**
     * Cleared at the start of every dispatched touch and set by onFling when the gesture moved
     * more than 10 px horizontally.
     */
    boolean userSwiping = false;
    private boolean autoPlay;
    String version;
    /**
     * An AdHandler; buildAdViews clears pending message 5 and sends one for each ad image that was
     * already loaded.
     */
    Handler handler;
    private Runnable closeTask;
    Runnable autoFlipTask;
    private AdCallback dataCallback;
    private VisibilityListener loadCallback;

    AdPrefs adPrefs;

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoPlay = false;
        this.version = "";
        this.handler = new AdHandler(this);
        this.closeTask = new CloseTask(this);
        this.autoFlipTask = new FlipTask(this);
        this.dataCallback = new DataCallback(this);
        this.loadCallback = new LoadCallback(this);
        this.imageLoader = (RoboGuice.getInjector(context)).getInstance(
                ImageManager.class);
        this.adRequester = new AdRequester(this.getContext()
                .getApplicationContext());
        this.adRequester.setCallback(dataCallback);
        this.adPrefs = AdPrefs.getInstance(context.getApplicationContext());
        // Starts hidden; this runs before any visibility listener can be set, so no listener is
        // notified.
        this.setVisibility(GONE);
        this.gestureDetector = new GestureDetector(this);
    } // end constructor

    public AdView(Context paramContext) {
        this(paramContext, null);
    }

    /**
     * Slides a child in from one parent width to the right over 500 ms with acceleration; paired
     * with createOutAnimation for forward flips.
     */
    protected static Animation createInAnimation() {

        Animation localAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
        localAnimation.setDuration(500L);
        AccelerateInterpolator localAccelerateInterpolator = new AccelerateInterpolator();
        localAnimation.setInterpolator(localAccelerateInterpolator);

        return localAnimation;
    }

    static void parseAds(AdView view, JsonMap json) {
        // Clearing first means a reply without advs leaves the view with no ads.
        view.allAds.clear();
        if (json.containsKey("advs")) {
            Object[] objects = json.getList("advs").toArray();
            int length = objects.length;
            for (int i = 0; i < length; i++) {
                JsonMap ad = (JsonMap) objects[i];
                int type = ad.getInt("type");
                // Ads of type 9 or 10 are skipped when AdRequester reports the package named in
                // content.pkg as installed.
                if (type == 9 || type == 10) {
                    if (AdRequester.isPackageInstalled(ad.getJsonMap("content").getString("pkg"),
                            view.getContext().getApplicationContext())) {
                        continue;
                    }
                }
                view.allAds.add(ad);
            }
            return;
        }
        Ln.d(json.getJsonMap("error"));
    }

    public static void requestAds(AdView view, boolean refresh) {
        try {
            view.loading = true;
            // Flat key/value pairs for AdRequester; String.valueOf turns a null uid into the text
            // null.
            String[] params = {"city", view.city, "clienttp", "android", "devid",
                    DeviceInfo2.getDeviceId(view.getContext().getApplicationContext()), "uid", String.valueOf(view.uid),
                    "version", view.version, "new", String.valueOf(view.newUserFlag)};
            view.adRequester.request(params, refresh);
        } catch (Exception e) {
            // A failed request records the current time as the close time in AdPrefs.
            view.adPrefs.setAdCloseTime(System.currentTimeMillis());
        }
    }

    static void onLoadFinished(AdView view, boolean success) {
        view.loading = false;
    }

    static void buildAdViews(AdView view) {
        // Only ads matching this view's category are built; filterByCategory also updates adCount.
        ArrayList<JsonMap> ads = view.filterByCategory();
        if (ads.size() > 0) {
            view.setBackgroundColor(-3355444);
            Context context = view.getContext();
            // Old children are removed and a fresh flipper is created, so a rebuild does not keep
            // the previous ads.
            view.removeAllViews();
            view.flipper = new ViewFlipper(view.getContext());
            if (ads != null && !ads.isEmpty()) {
                // Requires the view's context to be an Activity; any other context throws
                // ClassCastException here.
                WindowManager wm = ((Activity) view.getContext()).getWindowManager();
                int dWidth = wm.getDefaultDisplay().getWidth();
                int dHeight = wm.getDefaultDisplay().getHeight();
                int adHeight;
                if (dWidth > dHeight) {
                    // The height is 5/32 of the shorter screen side, with the division done first:
                    // a 720 px wide portrait screen gives 720/32 = 22, times 5 = 110 px.
                    adHeight = dHeight / 32 * 5;
                } else {
                    adHeight = dWidth / 32 * 5;
                }
                ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, adHeight);
                ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
                int size = ads.size();
                // Drops pending message 5 left from an earlier build before new ones are sent
                // below.
                view.handler.removeMessages(5);
                for (int i = 0; i < size; i++) {
                    JsonMap ad = ads.get(i);
                    int type = ad.getInt("type");
                    LinearLayout item = new LinearLayout(context);
                    item.setOrientation(LinearLayout.HORIZONTAL);
                    item.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView image = new ImageView(context);
                    image.setLayoutParams(imageParams);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    item.addView(image, itemParams);
                    item.setOnClickListener(new AdClickListener(view, ad, type));
                    Drawable drawable = view.imageLoader.getDrawable(ad.getString("img"));
                    // A real cached drawable is shown at once; a null or placeholder result starts
                    // a load that reports to ImageLoadCallback.
                    if (drawable != null && !(drawable instanceof PlaceholderDrawable)) {
                        image.setImageDrawable(drawable);
                        view.handler.sendEmptyMessage(5);
                    } else {
                        image.setImageDrawable(view.imageLoader.getDrawable(ad.getString("img"), image,
                                new ImageLoadCallback(view, (byte) 0)));
                    }
                    view.flipper.addView(item, itemParams);
                }
                int flipInterval = view.adPrefs.getFelInterval();
                // 20 dp in pixels; for example, density 2.0 gives a close button 40 px wide.
                int closeWidth = (int) (view.getContext().getResources().getDisplayMetrics().density * 20.0F);
                view.flipper.setInAnimation(createInAnimation());
                view.flipper.setOutAnimation(createOutAnimation());
                view.flipper.setFlipInterval(flipInterval);
                // The first ad appears without the slide-in animation.
                view.flipper.setAnimateFirstView(false);
                view.closeImageView = new ImageView(view.getContext());
                view.closeImageView.setImageDrawable(view.closeImage);
                view.closeImageView.setOnClickListener(new CloseImageClickListener(view));
                // Uses the current width once the view is laid out, otherwise fills the parent.
                RelativeLayout.LayoutParams flipperParams = new RelativeLayout.LayoutParams(view.getWidth() > 0
                        ? view.getWidth() : RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                view.addView(view.flipper, flipperParams);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeWidth, adHeight);
                closeParams.rightMargin = 10;
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // showCloseImage is read here, so setCloseImageVisibility must run before a build
                // to keep the button off.
                if (view.showCloseImage) {
                    view.addView(view.closeImageView, closeParams);
                }
                // The view stays hidden after building; showAds is what makes it visible.
                view.setVisibility(GONE);
                return;
            }
        } else {
            view.removeAllViews();
        }
    }

    final boolean hasAds() {
        int adSize;
        try {
            // A flipper with no children hides the view; an exception is logged and still counts
            // as having ads.
            adSize = this.flipper.getChildCount();

            if (adSize <= 0) {
                this.setVisibility(GONE);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Ln.d(e);
        }

        return true;
    }

    final ArrayList<JsonMap> filterByCategory() {
        ArrayList<JsonMap> result = new ArrayList<JsonMap>();
        int count = 0;
        int i = 0;
        for (int allAdsSize = allAds.size(); i < allAdsSize; i++) {
            JsonMap temp = allAds.get(i);

            String strCat = temp.getString("cat");
            ArrayList<Integer> categoryIds = new ArrayList<Integer>();
            // cat may hold one id or several separated by semicolons: 3;7;x yields 3 and 7, the
            // unparseable x is ignored, and the ad matches category 7.
            if (strCat.contains(";")) // 多个cat
            {
                for (String strId : strCat.split(";")) {
                    try {
                        categoryIds.add(Integer.parseInt(strId));
                    } catch (Exception e) {

                    }
                }
            } else { // 单个cat
                try {
                    categoryIds.add(Integer.parseInt(strCat));
                } catch (Exception e) {
                    Ln.d(e);
                }
            }

            if (categoryIds.contains(this.category)) {
                result.add(temp);
                count++;
            }
        }
        this.adCount = count;
        return result;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable tb) {
            Ln.e(tb);
        }
    }

    /**
     * Moves the current child out one parent width to the left over 500 ms.
     */
    static Animation createOutAnimation() {
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private void restartAutoFlip() {

        // Stops the flipper's own timer after a manual fling and posts autoFlipTask 3 seconds
        // later.
        this.flipper.stopFlipping();
        this.handler.postDelayed(autoFlipTask, 3000L);
    }

    static void showAds(AdView view) {
        view.adCount = 0;
        // adCount is reset before the check. Only a flipper with children shows the view, starts
        // autoFlipTask at once and logs a tracking event.
        if (view.hasAds()) {
            view.setVisibility(VISIBLE);
            view.handler.post(view.autoFlipTask);
            view.getContext();
            Tracker.getInstance().trackEvent("\u5e7f\u544a", "\u5c55\u793a\u5e7f\u544a");
        }
    }

    static void resetTopPadding(AdView view) {
        // Restores a top padding of 0, undoing slideOutTop.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
    }

    public final void slideOutTop() {
        int paddingLeft = this.getPaddingLeft();
        Activity activity = (Activity) this.getContext();
        WindowManager wm = activity.getWindowManager();
        int dWidth = wm.getDefaultDisplay().getWidth();
        int dHeight = wm.getDefaultDisplay().getHeight();

        // Uses the same 5/32 height formula as buildAdViews, so a negative top padding of that
        // size moves the strip above the view's top edge.
        int offset = dWidth > dHeight ? dHeight / 32 * 5 : dWidth / 32 * 5;
        this.setPadding(paddingLeft, -offset, this.getPaddingRight(),
                this.getPaddingBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs the detector before normal dispatch, so flings are seen even when a child item
        // handles the touch as a click.
        userSwiping = false;
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // Returning true lets onTouchEvent claim the down event, so the following move and up
        // events reach the detector.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // More than 10 px of horizontal travel counts: e1 at x 300 and e2 at x 150 is a left fling
        // and shows the next ad.
        if (e1.getX() > e2.getX() + 10.0f) { // fling left, show next
            userSwiping = true;
            if (flipper.getChildCount() > 1) {
                flipper.showNext();

                restartAutoFlip();
            }
        } else if (e1.getX() + 10.0f < e2.getX()) { // fling right, show
            // previous
            userSwiping = true;
            if (flipper.getChildCount() > 1) {
                // Reverses the animations for this step only, so the previous ad slides in from
                // the left; the forward pair is restored afterwards for later flips.
                flipper.setInAnimation(new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f) {
                    {
                        setDuration(500);
                        setInterpolator(new AccelerateInterpolator());
                    }
                });
                flipper.setOutAnimation(new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f) {
                    {
                        setDuration(500);
                        setInterpolator(new AccelerateInterpolator());
                    }
                });
                flipper.showPrevious();
                flipper.setInAnimation(createInAnimation());
                flipper.setOutAnimation(createOutAnimation());

                restartAutoFlip();
            }
        } else {
            // Movement of 10 px or less is not treated as a fling.
            return false;
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    public void setAdVisibility(int visibility) {
        this.setVisibility(visibility);
    }

    public void setCloseImageVisibility(int visibility) {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both hide the button.
        this.showCloseImage = visibility == VISIBLE; // 是否需要设置关闭按钮

        if ((closeImageView != null) && !showCloseImage) {
            // Hiding the button also cancels a pending closeTask posted on the handler.
            this.removeView(closeImageView);

            handler.removeCallbacks(closeTask);
        }
    }

    public void setOnAdViewVisibility(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setOnCloseImageClickListener(CloseListener paramCloseListener) {
        this.closeClickListener = paramCloseListener;
    }

    public void setParams(boolean autoPlay,
                          AdParams adParams,
                          String version,
                          Drawable closeImage,
                          String uid,
                          String city,
                          int newUser) {
        // requestAds reads city, uid, version and newUserFlag, and buildAdViews reads closeImage,
        // so call this before requesting or building.
        this.uid = uid;
        this.adParams = adParams;
        this.autoPlay = autoPlay;
        this.version = version;
        this.closeImage = closeImage;
        this.city = city;
        this.newUserFlag = newUser;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Every change is reported to the listener, including the GONE set by buildAdViews and
        // hasAds.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}
