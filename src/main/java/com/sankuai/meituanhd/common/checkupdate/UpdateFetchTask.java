/*
 * Background body of an update check. It first signals the start to the checker's handler, then
 * fetches the update URL over HTTP and joins the response body into one string. It posts that
 * string as message 1, or posts the exception as message 2. UpdateHandler turns these messages
 * into listener callbacks on the handler's thread.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.HttpUtils2;
import unnamed.IoUtils2;

final class UpdateFetchTask implements Runnable {
    final UpdateChecker checker;
    BufferedReader reader;

    UpdateFetchTask(UpdateChecker checker) {
        this.checker = checker;
        reader = null;
    }

    @Override
    public final void run() {
        try {
            // Message 0 makes UpdateHandler call onCheckStart on the handler's thread, because
            // this thread is not the one the handler is bound to.
            checker.handler.sendEmptyMessage(0);
            InputStream inputStream = HttpUtils2.executeGet(
                    UpdateChecker.mApplication, checker.urlProvider.getUrl(), true)
                    .getEntity()
                    .getContent();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined with no separator, so line breaks in the response are dropped
            // before JSON parsing.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            // The StringBuilder itself is sent, and UpdateHandler turns it into text with
            // String.valueOf.
            Message message = checker.handler.obtainMessage(1, stringBuilder);
            checker.handler.sendMessage(message);
        } catch (Exception e) {
            Message message = checker.handler.obtainMessage(2, e);
            checker.handler.sendMessage(message);
            e.printStackTrace();
        } finally {
            // The reader is still null if the request failed before the reader was created.
            IoUtils2.closeQuietly(reader);
        }
    }
}
