/*
 * Posts one feedback submission as a signed request and forwards its lifecycle to the service's
 * current callback. onPreExecute maps to onStart, exceptions and interruptions to onError, and
 * onFinally to onFinish, each with code 0. The callback is read at each event, so it must be set
 * before execute.
 */
package com.sankuai.meituanhd.evaluate;

import unnamed.JsonMap;
import unnamed.SignedPostRequest;

final class FeedbackTask
    extends SignedPostRequest
{

    FeedbackTask(EvaluateService evaluateservice, String url, String params[], long l, String json)
    {
        super(url, params);
        service = evaluateservice;
        orderId = l;
        feedbackJson = json;
    }

    protected final void onException(Exception exception)
    {
        service.callback.onError(exception);
    }

    protected final void onFinally()
    {
        service.callback.onFinish(0);
    }

    protected final void onInterrupted(Exception exception)
    {
        service.callback.onError(exception);
    }

    protected final void onPreExecute()
    {
        service.callback.onStart(0);
    }

    protected final void onSuccess(Object obj)
    {
        // A response that parses to null is reported as a plain Exception. Otherwise the whole map
        // goes to onResult before the local store is updated.
        JsonMap result = JsonMap.parse((String)obj);
        if (result != null)
        {
            JsonMap jsonmap = result.getJsonMap("data");
            service.callback.onResult(0, result);
            // Store the submitted feedback only once the server accepted it.
            if (jsonmap != null)
                service.mDbDaoImpl.updateFeedback(orderId, feedbackJson);
        } else
        {
            service.callback.onError(new Exception());
        }
    }

    final EvaluateService service;
    final long orderId;
    final String feedbackJson;
}
