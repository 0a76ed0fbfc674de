/*
 * Text helpers for the pay screens: styled text with a highlighted suffix, and a request URL built
 * around a token.
 */
package com.sankuai.meituanhd.pay.util;

import android.text.Html;
import android.text.Spanned;

public final class PayTextUtils {

    public static Spanned buildHighlightedHtml(Object originalText, String textToHighlight) {
        // String.valueOf turns null into the text "null"; both strings are parsed as HTML, so any
        // tags inside them take effect.
        String text = String.valueOf(originalText);

        String htmlText = (new StringBuilder(text))
                .append("<font color=\"#0097CE\">").append(textToHighlight).append("</font>")
                .toString();

        return Html.fromHtml(htmlText);
    }

    public static String buildMobileRpcUrl(String token) {
        return "https://www.payservice.example/api/mobilerpc?token=" + token;
    }
}
