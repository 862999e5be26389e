/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry here serves: the members that
 * the app uses to make, place and update a badge.
 */
package q.rorbin.badgeview;

import android.view.View;

/** A count bubble drawn over a target view. */
public interface Badge {

    /** Shows the number; 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Where the badge sits over the target: Gravity flags (default END | TOP). */
    Badge setBadgeGravity(int gravity);

    /** Distance from the edges named by the gravity, in dp or px. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Space around the number, in dp or px. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    /** Puts the badge over targetView, which must have a parent. */
    Badge bindTarget(View targetView);
}
