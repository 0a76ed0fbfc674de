/*
 * Checks and submits the evaluation form when the finish button is clicked. With no score it shows
 * an alert in the shared dialog slot, and an unchanged score and comment simply close the dialog.
 * Otherwise it builds a FeedbackTask with the token, order id, score and comment as post
 * parameters. The score, comment and wantmore also go in as a JSON copy kept for the local store.
 */
package com.sankuai.meituanhd.evaluate;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import unnamed.JsonMap;
import unnamed.SignedPostRequest;
import unnamed.StringParser;

final class FinishClickListener
    implements android.view.View.OnClickListener
{

    FinishClickListener(EvaluateFragment evaluatefragment)
    {
        fragment = evaluatefragment;
    }

    public final void onClick(View view)
    {
        // This check also covers the initial -1.
        if (fragment.score <= 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            if (fragment.dialog != null)
                fragment.dialog.dismiss();
            fragment.dialog = builder.setMessage("\u8BF7\u9009\u62E9\u8BC4\u4EF7").setPositiveButton("\u786E\u5B9A", null).create();
            fragment.dialog.show();
            return;
        }
        // Nothing changed since the last submitted feedback.
        if (fragment.lastScore == fragment.score && TextUtils.equals(fragment.lastComment, fragment.commentInput.getText()))
        {
            // Reached when the score matches and TextUtils.equals finds the same characters in the
            // stored String and the Editable, e.g. last score 4 with an unedited comment closes
            // without posting.
            fragment.dismiss();
            return;
        }
        JsonMap jsonmap = new JsonMap();
        jsonmap.put("score", Integer.valueOf(fragment.score));
        jsonmap.put("comment", fragment.commentInput.getText().toString());
        jsonmap.put("wantmore", Integer.valueOf(fragment.wantMore));
        EvaluateService service = fragment.mEvaluateService;
        String token = fragment.mAccoutService.getToken();
        long l = fragment.orderId;
        int i = fragment.score;
        String s = fragment.commentInput.getText().toString();
        String feedbackJson = jsonmap.toJsonString();
        // Post parameters are passed as alternating name and value strings.
        SignedPostRequest<String> request = new FeedbackTask(service, "https://open.example/feedback/order", new String[] {
            "token", token, "orderid", String.valueOf(l), "score", String.valueOf(i), "comment", s
        }, l, feedbackJson);
        // The parser set here must yield a String, because FeedbackTask.onSuccess casts its result
        // to one.
        request.setParser(new StringParser());
        request.execute();
    }

    final EvaluateFragment fragment;
}
