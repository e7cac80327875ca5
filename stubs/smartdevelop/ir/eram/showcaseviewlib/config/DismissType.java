// Stand-in for ShowCaseView's DismissType (smartdevelop.ir.eram.showcaseviewlib): part of a small
// working replacement of that library, with only the members this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * What dismisses a guide.
 */
public enum DismissType {
    /**
     * A touch on the target view.
     */
    targetView
}
