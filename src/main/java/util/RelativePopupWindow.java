package util;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup window Home's option menu is shown in.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(Context context) {
        // Behaves exactly as a PopupWindow built with this context.
        super(context);
    }
}
