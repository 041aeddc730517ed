/*
 * Stand-in for the rating-dialog library's dialog (obfuscated as g): an alert dialog with a title,
 * a message and two buttons, which reports the choice to its listener.
 */
package a.a.a.a;

import android.app.AlertDialog;
import android.content.Context;

public class g extends AlertDialog {
    private k listener;

    g(Context context, CharSequence title, String message, String positiveText, String negativeText,
            final int positiveColor) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> listener.a());
        setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> listener.b());
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setTextColor(positiveColor));
    }

    public void a(k listener) {
        this.listener = listener;
    }
}
