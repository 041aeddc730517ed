/*
 * Adds no behaviour to ImageButton; it defines only the two-argument constructor, which is the one
 * layout inflation calls.
 */
package vi.tnt.studio.vmap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button that activity_main inflates for the my-location button.
 */
public class TNTImageButton extends ImageButton {

    public TNTImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
