/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry serves: from(html).into(textView)
 * sets the HTML, rendered by android.text.Html, into the TextView with clickable links; clear() lets
 * go of the TextView. Images in the HTML are not fetched.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String source;
    private TextView textView;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    @SuppressWarnings("deprecation")
    public RichText into(TextView textView) {
        this.textView = textView;
        textView.setText(Html.fromHtml(source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public void clear() {
        textView = null;
    }
}
