/*
 * Abstract base for delegates that handle window behaviour for an Activity or Dialog, with
 * create() factories returning WindowDelegateImpl. A static registry keeps weak references to
 * registered delegates, guarded by a single lock; register replaces any earlier entry for the same
 * delegate, and every removal also prunes entries whose delegate was collected. Most members are
 * abstract lifecycle and content hooks for subclasses.
 */
package delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class WindowDelegate {
    /**
     * The same -100 value is returned by the default getLocalNightMode.
     */
    private static int defaultNightMode = -100;
    /**
     * Weak references keep the registry from holding delegates alive; ArraySet is not thread-safe,
     * so every access holds the lock.
     */
    private static final ArraySet<WeakReference<WindowDelegate>> activeDelegates = new ArraySet<>();
    private static final Object lock = new Object();

    WindowDelegate() {
    }

    static void register(WindowDelegate delegate) {
        synchronized (lock) {
            // Removing first keeps a single entry when the same delegate registers twice.
            removeDelegate(delegate);
            activeDelegates.add(new WeakReference<>(delegate));
        }
    }

    public static WindowDelegate create(Activity activity, DelegateCallback callback) {
        return new WindowDelegateImpl(activity, callback);
    }

    public static WindowDelegate create(Dialog dialog, DelegateCallback callback) {
        return new WindowDelegateImpl(dialog, callback);
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    static void unregister(WindowDelegate delegate) {
        synchronized (lock) {
            removeDelegate(delegate);
        }
    }

    // Drops the given delegate and any entries whose referent was collected
    private static void removeDelegate(WindowDelegate delegate) {
        // Callers already hold the lock; Java monitors are reentrant, so taking it again does not
        // block.
        synchronized (lock) {
            Iterator<WeakReference<WindowDelegate>> iterator = activeDelegates.iterator();
            while (iterator.hasNext()) {
                WindowDelegate current =  iterator.next().get();
                if (current == delegate || current == null) {
                    iterator.remove();
                }
            }
        }
    }

    @Deprecated
    public void attachBaseContext(Context base) {
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract <T extends View> T findViewById(int id);

    public int getLocalNightMode() {
        return -100;
    }

    public abstract MenuInflater getMenuInflater();

    public abstract SupportActionBar getSupportActionBar();

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onPostCreate(Bundle bundle);

    public abstract void onPostResume();

    public abstract void onRestoreInstanceState(Bundle bundle);

    public abstract void onSaveInstanceState(Bundle bundle);

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestFeature(int featureId);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

    public abstract void setTitle(CharSequence title);

    public void setTitleRes(int resId) {
    }

    public abstract void setWindowFeature(int feature);

    /**
     * Calls the attachBaseContext hook, then returns the same Context unchanged.
     */
    public Context wrapContext(Context context) {
        attachBaseContext(context);
        return context;
    }
}
