/*
 * Handles the editor's cancel control: hides the soft keyboard, then asks the host through
 * callback to close the editor, if a callback was given.
 */
package com.sankuai.meituanhd.pay.views;

import android.view.View;

final class KeyboardDismissClickListener implements View.OnClickListener {
    final ConsigneeEditorView editor;

    KeyboardDismissClickListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onClick(View v) {
        // 隐藏软键盘
        editor.hideKeyboard();
        // 取消输入，通知上层关闭
        if (editor.callback != null) {
            editor.callback.onComplete();
        }
    }
}
