/*
 * Stand-in for Emojicon (io.github.rockerhieu.emojicon), which no registry here serves:
 * only the members that the app uses.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView for texts that may hold emoji; the platform's emoji font draws them. */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        // Attributes go only to TextView here, whereas the library's view also reads its emojicon
        // size from them and draws emoji as its own bundled images.
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
