/*
 * Shows the page at url in a dialog that is full width and as tall as its content. The fragment
 * itself is exposed to the page's JavaScript as window.tree. When the page calls select, the id
 * and name are published on the default EventBus as a MessageTrreEvent, and the dialog closes. The
 * url is set only by the one-argument constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.belnezo.application.R;
import com.belnezo.application.bean.MessageTrreEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 浇筑部位树：网页（url）里点选部位后调 window.tree.select(部位id, "部位/子部位/")，
 * 选中的部位经 EventBus 以 MessageTrreEvent 发出，弹框关闭
 */
public class TreeDialog extends DialogFragment {
    public String url;
    public WebView webView;

    public TreeDialog() {
    }

    public TreeDialog(String url) {
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tree, container, false);
        webView = view.findViewById(R.id.web_tree);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The interface is added before loadUrl so the loaded page already sees window.tree. Only
        // @JavascriptInterface methods such as select are callable from it.
        webView.addJavascriptInterface(this, "tree");
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window exists only by onStart, so the layout is set here: full width, with
            // height wrapping the page.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // 网页选中一个部位
    @JavascriptInterface
    public void select(final String id, final String name) {
        // JavaScript interface calls arrive on a WebView background thread. Posting through
        // webView moves the event and dismiss() onto the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageTrreEvent(id, name));
                dismiss();
            }
        });
    }
}
