/* Stand-in for the snackbar library the plan editor uses (no registry serves it under these names):
 * a message bar with an action label, shown at the bottom of an activity. */
package snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageSnackbar extends LinearLayout {
    public CharSequence message;
    public CharSequence actionText;
    public int actionColor = Color.WHITE;
    /** 1 short (2 s), 2 long (3.5 s). */
    public int duration = 1;
    public final TextView messageView;
    public final TextView actionView;

    public MessageSnackbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF323232);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        actionView = new TextView(context);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(actionView);
        actionView.setOnClickListener(view -> dismiss());
    }

    public long getDurationMillis() {
        return duration == 2 ? 3500L : 2000L;
    }

    public void dismiss() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
