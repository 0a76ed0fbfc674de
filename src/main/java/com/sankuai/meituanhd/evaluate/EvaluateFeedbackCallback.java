/*
 * Reports a feedback submission through the fragment's single dialog field. onStart swaps any open
 * dialog for a cancelable progress dialog, and onResult or onError swaps that for an alert. Each
 * step dismisses the previous dialog before storing the next, so only one is on screen. The int
 * request codes and the String form of onResult are ignored.
 */
package com.sankuai.meituanhd.evaluate;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import unnamed.JsonMap;
import unnamed.ResultCallback2;

final class EvaluateFeedbackCallback
    implements ResultCallback2
{

    EvaluateFeedbackCallback(EvaluateFragment evaluatefragment)
    {
        fragment = evaluatefragment;
    }

    public final void onError(Exception exception)
    {
        // Does nothing if no dialog was ever shown. Any exception from dismissing, building or
        // showing the alert is printed and dropped.
        if (fragment.dialog != null)
        {
            try
            {
                fragment.dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                fragment.dialog = builder.setTitle("\u8BC4\u4EF7").setMessage("\u8BC4\u4EF7\u5931\u8D25").setPositiveButton("\u786E\u5B9A", null).create();
                fragment.dialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void onFinish(int i)
    {
    }

    /**
     * Expects the JsonMap that FeedbackTask passes. A non-null data map means success, and that
     * alert's button uses the fragment's dialogClickListener. Otherwise a present error map's
     * message is shown. If neither map is present, the progress dialog stays open.
     */
    public final void onResult(int i, Object obj)
    {
        JsonMap result = (JsonMap)obj;
        JsonMap jsonmap = result.getJsonMap("data");
        if (fragment.dialog != null)
        {
            try
            {
                if (jsonmap != null)
                {
                    fragment.dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    fragment.dialog = builder.setMessage("\u8BC4\u4EF7\u6210\u529F").setPositiveButton("\u786E\u5B9A", fragment.dialogClickListener).create();
                    fragment.dialog.show();
                } else
                if (result.containsKey("error"))
                {
                    JsonMap error = result.getJsonMap("error");
                    if (error != null)
                    {
                        fragment.dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        fragment.dialog = builder.setMessage(error.getString("message")).setPositiveButton("\u786E\u5B9A", null).create();
                        fragment.dialog.show();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void onResult(int i, String s)
    {
    }

    public final void onStart(int i)
    {
        if (fragment.dialog != null)
            fragment.dialog.dismiss();
        // The trailing arguments are indeterminate false and cancelable true, so the user can back
        // out of the wait.
        fragment.dialog = ProgressDialog.show(fragment.getActivity(), "\u6B63\u5728\u63D0\u4EA4\u8BC4\u4EF7", "\u6B63\u5728\u63D0\u4EA4\u8BC4\u4EF7", false, true);
    }

    final EvaluateFragment fragment;
}
