/*
 * Feedback screen built around feedbackContainer, which holds rows from a FeedbackListAdapter
 * followed by rows the user sent during this session, kept in pendingViews. onCreateView binds the
 * views, registers feedbackListener with FeedbackManager and starts loadFeedbacks(offset, limit).
 * fillFeedbackList rebuilds the container from the adapter and pendingViews. addFeedbackView
 * submits text and appends a row, and the static helpers switch a row between its status image and
 * its progress spinner. A single operator dialog lists POPUP_ACTIONS and passes each pick to
 * operatorClickListener.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.views.SoftKeyboardLinearLayout;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.Ln;

import unnamed.CacheStore;
import unnamed.DateFormats;
import unnamed.FeedbackItem;
import unnamed.FeedbackListAdapter;
import unnamed.ResultCallback;
import unnamed.FeedbackManager;

public class FeedbackFragment extends BaseRoboFragment {
    /**
     * The operator dialog lists these actions in this order, so operatorClickListener receives 0
     * for delete, 1 for resend and 2 for copy.
     */
    static final String[] POPUP_ACTIONS = { "删除", "重新发送", "复制"};
    Runnable scrollToBottomTask = new ScrollToBottomRunnable(this);
    private LayoutInflater inflater;// 填充器
    // 滚动区域底基线
    int mainScrollBottom;
    // 收起返回
    private ImageView backButton;
    // 发送按钮
    Button sendButton;
    // 意见输入框
    EditText suggestionInput;
    // 查看更多反馈
    TextView hitMoreHint;
    // 反馈容器
    LinearLayout feedbackContainer;
    ScrollView mainScroll;
    // 反馈加载失败提示
    TextView updateFailText;
    // 显示用户输入字数
    TextView wordCountView;
    // 加载更多反馈
    LinearLayout hitMoreProgress;
    LinearLayout contentContainer;
    /** 主界面 */
    private SoftKeyboardLinearLayout rootLayout;
    /** 缓存记录文件 */
    private CacheStore settings;

    @Inject
    FeedbackManager mService;
    /** 无数据时显示界面 */
    View emptyView;
    /**
     * Rows sent during this session are kept here; fillFeedbackList adds them back after the
     * adapter rows, so they stay at the end when the list is rebuilt.
     */
    List<View> pendingViews = new ArrayList<View>();
    List<FeedbackItem> feedbackItems = new ArrayList<FeedbackItem>();
    FeedbackListAdapter feedbackAdapter;
    /**
     * 监听文本的用户的输入
     */
    private TextWatcher textWatcher = new ContentLengthWatcher(this);
    /**
     * Created with no looper argument, so it posts to the thread that constructs the fragment;
     * here it delays scrollToBottomTask.
     */
    Handler handler = new Handler();
    /**
     * offset and limit both start at 0 and are passed as they are to loadFeedbacks in
     * onCreateView.
     */
    int offset = 0;
    int limit = 0;

    // 自定义对话框
    Dialog operatorDialog;

    LinearLayout popupContainer;

    /**
     * Puts a row in its image state: the feedback_image view is shown, the spinner is hidden, and
     * the row gets an AttachmentLongClickListener for long presses.
     */
    static void showFeedbackImage(FeedbackFragment fragment, View view) {
        view.findViewById(R.id.feedback_image).setVisibility(View.VISIBLE);
        view.findViewById(R.id.feedback_progress).setVisibility(View.GONE);
        view.setOnLongClickListener(new AttachmentLongClickListener(fragment, view));
        view.requestLayout();
    }

    // 用适配器内容和已添加的反馈视图重建显示区
    static void fillFeedbackList(FeedbackFragment fragment, FeedbackListAdapter adapter, boolean scroll) {
        // Clearing first means each call rebuilds the whole list; every adapter row gets a new
        // view because no convertView is passed to getView.
        fragment.feedbackContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, null);
            fragment.feedbackContainer.addView(view);
        }
        // removeAllViews also detached the pending rows, so they can be added again here without a
        // parent conflict, after all adapter rows.
        int size = fragment.pendingViews.size();
        for (int i = 0; i < size; i++) {
            View view = fragment.pendingViews.get(i);
            fragment.feedbackContainer.addView(view);
        }
        fragment.contentContainer.requestLayout();
        if (scroll) {
            // The scroll is posted 100 ms later instead of being done at once, after the layout
            // request has been queued.
            fragment.handler.postDelayed(fragment.scrollToBottomTask, 100L);
        }
    }

    /**
     * Hides both the status image and the spinner of a row.
     */
    static void hideFeedbackStatus(FeedbackFragment fragment, View view) {
        view.findViewById(R.id.feedback_image).setVisibility(View.GONE);
        view.findViewById(R.id.feedback_progress).setVisibility(View.GONE);
        view.requestLayout();
    }

    /**
     * Progress state: the spinner is shown and the status image is hidden.
     */
    static void showFeedbackProgress(FeedbackFragment fragment, View view) {
        view.findViewById(R.id.feedback_image).setVisibility(View.GONE);
        view.findViewById(R.id.feedback_progress).setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    static void hideSoftInput(FeedbackFragment fragment) {
        // "input_method" is the input method service, and flag 2 is HIDE_NOT_ALWAYS. Any
        // exception, for example when there is no focused view, is swallowed, so the call then
        // does nothing.
        try {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    static void showOperatorDialog(FeedbackFragment fragment) {
        // The dialog is built on the first call and reused; later calls only show it again.
        if (fragment.operatorDialog == null) {
            View view = LayoutInflater.from(fragment.getActivity().getApplicationContext())
                    .inflate(R.layout.popup_near, null);
            ListView listView = (ListView) view.findViewById(R.id.list);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            listView.setAdapter(new ArrayAdapter(fragment.getActivity(), R.layout.dialog_item, POPUP_ACTIONS));
            listView.setOnItemClickListener(fragment.operatorClickListener);
            // 对话框宽度为屏幕宽度的九成
            int width = (int) (fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setText(R.string.feedback_select_your_operator);
            fragment.operatorDialog = new Dialog(fragment.getActivity(), R.style.giftcardDialog);
            fragment.operatorDialog.setCanceledOnTouchOutside(true);
            fragment.operatorDialog.setContentView(view, params);
        }
        fragment.operatorDialog.show();
    }

    static void dismissOperatorDialog(FeedbackFragment fragment) {
        // Does nothing when the dialog was never built or is already hidden.
        if (fragment.operatorDialog != null && fragment.operatorDialog.isShowing()) {
            fragment.operatorDialog.dismiss();
        }
    }

    /**
     * Sends the text of a row. A null view creates a new row holding the current input. A given
     * view is a resend of its own text: it is taken out of feedbackContainer and pendingViews and
     * added again at the end, with shouldUpdate set to true.
     */
    protected final void addFeedbackView(View view) {
        // The input is read on every call but used only for a new row: a resent row keeps its own
        // text, since contentView is filled only when it is empty.
        final String content = suggestionInput.getText().toString();
        boolean shouldUpdate = false;
        if (view == null) {
            view = inflater.inflate(R.layout.feedback_popup_right, null);
        } else {
            shouldUpdate = true;
            feedbackContainer.removeView(view);
            pendingViews.remove(view);
        }

        final TextView timeView = (TextView) view.findViewById(R.id.feedback_time);
        final TextView contentView = (TextView) view.findViewById(R.id.feedback_content);
        final View imageView = view.findViewById(R.id.feedback_image);

        imageView.setOnClickListener(new AttachmentClickListener(this, view));

        // The timestamp is renewed on every send, including a resend.
        timeView.setText(DateFormats.formatDateTime(System.currentTimeMillis()));
        final CharSequence text = contentView.getText();
        if (TextUtils.isEmpty(text)) {
            contentView.setText(content);
        }

        // The row goes into pendingViews and the container only if submitFeedback does not throw.
        // Otherwise the exception is logged, and a resent row is put back at the end with its image shown.
        try {
            // The text submitted is the row's content, which for a resend may differ from the
            // current input; SubmitCallback also learns whether this is a resend.
            mService.submitFeedback(new SubmitCallback(this, view, shouldUpdate), contentView.getText().toString());
            pendingViews.add(view);
            feedbackContainer.addView(view);
            handler.postDelayed(scrollToBottomTask, 100);
        } catch (Exception e) {
            Ln.d(e);
            if (shouldUpdate) {
                pendingViews.add(view);
                feedbackContainer.addView(view);
                showFeedbackImage(this, view);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutinflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept so that addFeedbackView can inflate new rows.
        inflater = layoutinflater;
        final View view = layoutinflater.inflate(R.layout.feedback_fragment, container, false);
        backButton = (ImageView) view.findViewById(R.id.btn_suggestion_back);
        sendButton = (Button) view.findViewById(R.id.btn_suggestion_send);
        suggestionInput = (EditText) view.findViewById(R.id.txt_customer_suggestion);
        hitMoreHint = (TextView) view.findViewById(R.id.hit_more_hint);
        feedbackContainer = (LinearLayout) view.findViewById(R.id.scrollview_feedback);
        wordCountView = (TextView) view.findViewById(R.id.text_word_count);
        hitMoreProgress = (LinearLayout) view.findViewById(R.id.hitmore_progress);
        contentContainer = (LinearLayout) view.findViewById(R.id.scrollview_content);
        mainScroll = (ScrollView) view.findViewById(R.id.scrollview_main);
        updateFailText = (TextView) view.findViewById(R.id.feedback_update_fail_text);
        rootLayout = (SoftKeyboardLinearLayout) view.findViewById(R.id.main);
        emptyView = view.findViewById(R.id.empty_view);
        // The listener is registered before the first load is started, so the load's result has
        // feedbackListener to go to.
        mService.setListener(feedbackListener);
        mService.loadFeedbacks(offset, limit);
        sendButton.setEnabled(false);
        settings = CacheStore.getInstance(getActivity().getApplicationContext());
        // Opening this screen resets the cached user feedback number to 0.
        settings.setCachFlagUserFeedbackNumber(0);
        // 获取显示区的边基线
        mainScrollBottom = mainScroll.getBottom();

        rootLayout.setListener(new FeedbackVisibilityListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        sendButton.setOnClickListener(new ClearContentClickListener(this));
        hitMoreHint.setOnClickListener(new LoadMoreClickListener(this));
        contentContainer.setOnClickListener(new RetryClickListener(this));
        // 监听文本的用户的输入
        suggestionInput.addTextChangedListener(textWatcher);
        suggestionInput.setOnClickListener(new ScrollDownClickListener(this));

        updateFailText.setOnClickListener(new ReloadClickListener(this));
        return view;
    }

    /**
     * Field initialisers run before onCreateView, so feedbackListener and operatorClickListener
     * already exist when onCreateView and showOperatorDialog use them, even though they are
     * declared last.
     */
    ResultCallback feedbackListener = new FeedbackListLoadCallback(this);

    AdapterView.OnItemClickListener operatorClickListener = new AttachmentMenuItemClickListener(this);

}
