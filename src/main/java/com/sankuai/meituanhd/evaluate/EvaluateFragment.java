/*
 * Shows an order rating dialog and connects its views to the listeners and callback made in the
 * constructor. Arguments read in onCreate are applied in onViewCreated: the order id and title,
 * and an earlier feedback JSON. That feedback's score, wantmore and comment prefill the form and
 * also become lastScore and lastComment, which FinishClickListener compares against to skip
 * unchanged feedback. feedbackCallback is then registered on the injected EvaluateService so that
 * submission results reach this dialog.
 */
package com.sankuai.meituanhd.evaluate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;

import roboguice.fragment.RoboDialogFragment;
import roboguice.inject.InjectView;

import unnamed.AccountService;
import unnamed.JsonMap;
import unnamed.ResultCallback2;

public class EvaluateFragment extends RoboDialogFragment
{
    public static String scoreLabels[];

    /**
     * A score of -1 means no rating yet, and FinishClickListener refuses to submit while score is
     * 0 or less.
     */
    public EvaluateFragment()
    {
        score = -1;
        lastScore = -1;
        lastComment = "";
        backListener = new BackClickListener(this);
        finishListener = new FinishClickListener(this);
        ratingListener = new RatingChangeListener(this);
        feedbackCallback = new EvaluateFeedbackCallback(this);
        dialogClickListener = new NoOpDialogClickListener(this);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        arguments = getArguments();
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.evaluate, viewgroup, false);
    }

    // The injected views exist only from here on.
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        if (arguments != null)
        {
            // A missing orderid gives -1.
            orderId = arguments.getLong("orderid", -1L);
            orderTitle = arguments.getString("ordertitle");
            if (orderTitle != null)
                hintView.setText(String.format(getString(R.string.evaluate_text), new Object[] {
                    orderTitle
                }));
            try
            {
                // If parsing fails after score is read, score keeps its new value while lastScore
                // stays -1, so the form counts as changed.
                JsonMap jsonmap = JsonMap.parse(arguments.getString("feedback"));
                score = jsonmap.getInt("score");
                wantMore = jsonmap.getInt("wantmore");
                commentInput.setText(jsonmap.getString("comment"));
                lastScore = score;
                lastComment = jsonmap.getString("comment");
                // This sits inside the try, so the logistics hint is skipped whenever the feedback
                // fails to parse.
                if (arguments.containsKey("isLogistics"))
                    commentInput.setHint(getResources().getString(R.string.evaluate_hint_logistics));
            }
            // Missing or malformed feedback keeps the defaults.
            catch (Exception e) { }
        }
        finishButton.setOnClickListener(finishListener);
        ratingBar.setOnRatingBarChangeListener(ratingListener);
        // The service holds one callback, so registering here points it at this fragment each time
        // the view is created.
        mEvaluateService.setCallback(feedbackCallback);
        // Whole-star steps keep the float rating integral for the int cast in
        // RatingChangeListener.
        ratingBar.setStepSize(1.0F);
        // Guards the scoreLabels index: a score of 3 shows scoreLabels[2], while -1 or values
        // above 5 leave the bar and the label as laid out.
        if (score > 0 && score <= 5)
        {
            ratingBar.setRating(score);
            resultText.setText(scoreLabels[score - 1]);
        }
        backButton.setOnClickListener(backListener);
    }

    private Bundle arguments;
    private View.OnClickListener backListener;
    @InjectView(R.id.evaluate_back)
    private ImageView backButton;
    private View.OnClickListener finishListener;
    @InjectView(R.id.btn_evaluate_finish)
    private Button finishButton;
    @InjectView(R.id.evaluate_hint)
    private TextView hintView;
    private String orderTitle;
    private RatingBar.OnRatingBarChangeListener ratingListener;
    @InjectView(R.id.evaluate_rating)
    private RatingBar ratingBar;
    private ResultCallback2 feedbackCallback;

    @Inject
    AccountService mAccoutService;
    /**
     * Single slot for whichever dialog is showing; the listeners and the callback dismiss it
     * before storing a new one.
     */
    Dialog dialog;
    @InjectView(R.id.evaluate_text)
    EditText commentInput;
    @InjectView(R.id.evaluate_result)
    TextView resultText;
    long orderId;
    int wantMore;
    int score;
    int lastScore;
    String lastComment;
    @Inject
    EvaluateService mEvaluateService;
    /**
     * Used as the success alert's button listener; its onClick does nothing.
     */
    DialogInterface.OnClickListener dialogClickListener;

    static 
    {
        // Five labels, read at index score - 1 for scores 1 to 5.
        scoreLabels = (new String[] {
            "\u5F88\u4E0D\u6EE1\u610F", "\u4E0D\u6EE1\u610F", "\u4E00\u822C", "\u6EE1\u610F", "\u5F88\u6EE1\u610F"
        });
    }
}
