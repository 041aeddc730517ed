/*
 * Stand-in for the rating-dialog library's builder (obfuscated as j): a title, a positive button
 * text, a message, a negative button text and the colours of the title and the positive button.
 */
package a.a.a.a;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class j {
    private final Context context;
    private final String title;
    private final String positiveText;
    private String message;
    private String negativeText;
    private int titleColor;
    private int positiveColor;

    public j(Context context, String title, String positiveText) {
        this.context = context;
        this.title = title;
        this.positiveText = positiveText;
    }

    // The title's colour
    public j b(int color) {
        titleColor = color;
        return this;
    }

    public j a(String message) {
        this.message = message;
        return this;
    }

    // The positive button's colour
    public j a(int color) {
        positiveColor = color;
        return this;
    }

    public j b(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public g a() {
        SpannableString coloredTitle = new SpannableString(title);
        coloredTitle.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return new g(context, coloredTitle, message, positiveText, negativeText, positiveColor);
    }
}
