// Stand-in for ShowCaseView's Gravity (smartdevelop.ir.eram.showcaseviewlib): part of a small
// working replacement of that library, with only the members this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Where a guide's message box goes relative to its target.
 */
public enum Gravity {
    /**
     * Centred horizontally on the target, below it (above it when there is no room below).
     */
    center
}
