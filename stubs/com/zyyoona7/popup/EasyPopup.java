// Stand-in for the EasyPopup library (com.zyyoona7.popup): a small working replacement over
// android.widget.PopupWindow, with only the members this app calls.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built fluently: create(), setContentView(context, layout), setFocusAndOutsideEnable,
 * apply(); then findViewById on its content, showAtAnchorView and dismiss.
 */
public class EasyPopup {
    private final PopupWindow window;

    private View contentView;

    private EasyPopup() {
        window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    /**
     * Inflates the layout as the popup's content.
     */
    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    /**
     * Makes the popup focusable and lets a touch outside it dismiss it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        window.setFocusable(enable);
        window.setOutsideTouchable(enable);
        return this;
    }

    /**
     * Puts the content into the popup window; call it once, after the setters.
     */
    public EasyPopup apply() {
        window.setContentView(contentView);
        // A background is what lets a touch outside close the popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * Finds a view in the popup's content, shown or not.
     */
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    /**
     * Shows the popup next to the anchor, then moves it by (x, y) pixels.
     * yGravity: 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned, 4 bottom
     * edges aligned. xGravity: 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges
     * aligned, 4 right edges aligned.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown places the popup's top left at the anchor's bottom left; offsets are
        // from there.
        int yOffset;
        switch (yGravity) {
            case 1:
                yOffset = -anchorHeight - popupHeight;
                break;
            case 2:
                yOffset = 0;
                break;
            case 3:
                yOffset = -anchorHeight;
                break;
            case 4:
                yOffset = -popupHeight;
                break;
            default:
                yOffset = -(anchorHeight + popupHeight) / 2;
                break;
        }
        int xOffset;
        switch (xGravity) {
            case 1:
                xOffset = -popupWidth;
                break;
            case 2:
                xOffset = anchorWidth;
                break;
            case 3:
                xOffset = 0;
                break;
            case 4:
                xOffset = anchorWidth - popupWidth;
                break;
            default:
                xOffset = (anchorWidth - popupWidth) / 2;
                break;
        }
        window.showAsDropDown(anchor, xOffset + x, yOffset + y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
