// Stand-in for ShowCaseView's GuideListener (smartdevelop.ir.eram.showcaseviewlib): part of a small
// working replacement of that library, with only the members this app calls.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/**
 * Told when a guide is dismissed.
 */
public interface GuideListener {

    /**
     * Called once, after the guide is removed; view is the guide's target view.
     */
    void onDismiss(View view);
}
