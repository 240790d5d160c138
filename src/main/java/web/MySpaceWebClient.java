package web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Member zone links: pages of the member zone's own host stay in the web view, any other link is
 * handed to the system from the activity.
 */
public class MySpaceWebClient extends WebViewClient {

    private static final String HOST = "app.daily-sign.example";

    private final Activity activity;

    public MySpaceWebClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(Uri.parse(url));
    }

    private boolean handleUrl(Uri uri) {
        if (HOST.equals(uri.getHost())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no installed app opens this link
        }
        return true;
    }
}
