/*
 * Holds the single callback that FeedbackTask reports to, plus the injected order store that
 * accepted feedback is written into.
 */
package com.sankuai.meituanhd.evaluate;

import com.google.inject.Inject;

import unnamed.OrderDao;
import unnamed.ResultCallback2;

public final class EvaluateService {

    ResultCallback2 callback;    
    @Inject
    OrderDao mDbDaoImpl;

    @Inject
    public EvaluateService() {
    }

    public final void setCallback(ResultCallback2 resultcallback2) {
        callback = resultcallback2;
    }
}
