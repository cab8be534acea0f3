package com.belnezo.application.ui.concrete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnezo.application.StandIn;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpHelper;

/** What the order tests share: a signed-in user (as LoginActivity leaves it), the screen opened next, toasts. */
public final class OrdersTestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private OrdersTestSupport() {
    }

    /** fresh stand-in data, then the Token and the service hosts the login screen stores (user 13800000001, 张三) */
    public static void signIn() throws Exception {
        // Reuses the maps sign-in for fresh data and the Token, then adds the two hosts the order
        // screens call.
        MapsTestSupport.signIn();
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "proplans", "https://proplans.api.example");
        SpHelper.putString(app, "permission", "https://permission.api.example");
    }

    /** the activity the screen started, once the main looper has run */
    public static Intent next(Activity activity) throws InterruptedException {
        // A one-slot array, because the lambda may only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so the one found while polling is
        // kept here rather than asked for a second time.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the dialog shown last */
    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** the view of the dialog that shows text */
    public static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order. Returns the first TextView whose text equals the given
     * text exactly, buttons included, or null when none matches.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** lets the screen's clock run a frame, so views are measured and laid out */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs pending main-looper work first, so a toast posted from a callback is counted. Returns
     * null when no toast has been shown.
     */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
