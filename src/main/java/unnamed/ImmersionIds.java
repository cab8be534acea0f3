/*
 * Holds the two integer view ids for the immersion navigation-bar and status-bar views.
 */
package unnamed;

public final class ImmersionIds {

    public static final int immersion_navigation_bar_view = 2131296718;

    public static final int immersion_status_bar_view = 2131296719;
}
