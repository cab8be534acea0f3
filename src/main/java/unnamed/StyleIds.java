/*
 * Integer style resource ids, one constant per style name. Each value has to match the packaged
 * resources, or a lookup returns a different style or none.
 */
package unnamed;

public final class StyleIds {

    /**
     * The ten TextAppearance_Compat_Notification ids are consecutive integers, each one more than
     * the last.
     */
    public static final int TextAppearance_Compat_Notification = 2131886473;

    public static final int TextAppearance_Compat_Notification_Info = 2131886474;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131886475;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131886476;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886477;

    public static final int TextAppearance_Compat_Notification_Media = 2131886478;

    public static final int TextAppearance_Compat_Notification_Time = 2131886479;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131886480;

    public static final int TextAppearance_Compat_Notification_Title = 2131886481;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131886482;

    public static final int Widget_Compat_NotificationActionContainer = 2131886714;

    public static final int Widget_Compat_NotificationActionText = 2131886715;

    public static final int Widget_Support_CoordinatorLayout = 2131886827;

    public static final int dialog_pickerview = 2131886832;
    public static final int picker_dialog_anim = 2131886838;
}
