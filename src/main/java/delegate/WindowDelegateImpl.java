/*
 * Forwards the WindowDelegate calls to the host's Window: content views, view lookup, feature
 * requests, the title and options-menu refresh. The menu inflater comes from the activity, or is
 * built from the dialog's context. The callback passed to either constructor is not kept. Every
 * lifecycle hook except onCreate and onDestroy is empty, so configuration changes and saved state
 * are left to the host itself.
 */
package delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The WindowDelegate of an activity or a dialog: it drives that host's own Window. It is
 * registered while created, from onCreate to onDestroy, and provides no action bar.
 */
class WindowDelegateImpl extends WindowDelegate {

    private final Window window;
    private final MenuInflater menuInflater;

    WindowDelegateImpl(Activity activity, DelegateCallback callback) {
        this(activity.getWindow(), activity.getMenuInflater());
    }

    /**
     * The inflater is created from the dialog's context, so inflated menus follow that context's
     * theme and resources.
     */
    WindowDelegateImpl(Dialog dialog, DelegateCallback callback) {
        this(dialog.getWindow(), new MenuInflater(dialog.getContext()));
    }

    private WindowDelegateImpl(Window window, MenuInflater menuInflater) {
        this.window = window;
        this.menuInflater = menuInflater;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        window.addContentView(view, params);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return window.findViewById(id);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return menuInflater;
    }

    @Override
    public SupportActionBar getSupportActionBar() {
        return null;
    }

    @Override
    public void invalidateOptionsMenu() {
        window.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onCreate() {
        register(this);
    }

    @Override
    public void onDestroy() {
        unregister(this);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean requestFeature(int featureId) {
        // Features have to be requested before any content view is set, because the platform
        // Window throws once content has been added.
        return window.requestFeature(featureId);
    }

    @Override
    public void setContentView(View view) {
        window.setContentView(view);
    }

    @Override
    public void setContentViewWithParams(View view, ViewGroup.LayoutParams params) {
        window.setContentView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        window.setTitle(title);
    }

    @Override
    public void setTitleRes(int resId) {
        // The string is resolved against the window's context, so it follows that context's locale
        // and configuration.
        window.setTitle(window.getContext().getString(resId));
    }

    @Override
    public void setWindowFeature(int feature) {
        // This does the same as requestFeature, but the window's boolean result is discarded.
        window.requestFeature(feature);
    }
}
