/* Stand-in for the BadgeView library (q.rorbin:badgeview, not served by any registry):
 * only the members this app calls. */
package q.rorbin.badgeview;

/** A badge drawn on the corner of a view. */
public interface Badge {

    /**
     * Shows {@code number} on the badge: a positive number is drawn as a count (over 99 as
     * "99+"), 0 hides the badge, and a negative number (-1) shows a dot without a count.
     */
    Badge setBadgeNumber(int number);

    /** The number last set (0 while hidden). */
    int getBadgeNumber();
}
