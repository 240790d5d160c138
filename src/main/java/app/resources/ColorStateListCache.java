/*
 * Resolves ColorStateList resources across API levels. From M onward it calls the platform
 * directly. On older versions it inflates the color XML with ColorStateListInflaterCompat and
 * keeps the result in a per-Context cache. Each cache entry remembers the Configuration it was
 * created under and is dropped once the Context's configuration no longer equals it. Plain color
 * values and failed inflations fall through to ContextCompat.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

/**
 * A tool in order to avoid failing on previous api version while using ColorStateList ressources
 */
@SuppressLint("RestrictedAPI")
public final class ColorStateListCache {

    /**
     * One TypedValue per thread, reused by isColorResource so each lookup avoids a new allocation
     * and no mutable object is shared across threads.
     */
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    /**
     * Weakly keyed by Context, so a Context can be collected without clearing the cache. Each
     * Context maps resource ids to the list inflated for it, and every access holds cacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCache.Entry>> colorCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    private static void addToCache(@NonNull final Context context, @ColorRes final int resId,
                                   @NonNull final ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListCache.Entry> entries = colorCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorCache.put(context, entries);
            }
            // append stores the value and replaces any entry already held under this id.
            entries.append(resId, new ColorStateListCache.Entry(value, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList getFromCache(@NonNull final Context context, @ColorRes final int resId) {
        synchronized (cacheLock) {
            final SparseArray<ColorStateListCache.Entry> entries = colorCache.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListCache.Entry entry = entries.get(resId);
                if (entry != null) {
                    final Configuration configuration = context.getResources().getConfiguration();
                    // A changed configuration, such as after a rotation or a locale switch, makes
                    // the stored list stale. It is then removed and null is returned, which forces
                    // a fresh inflate.
                    if (entry.configuration.equals(configuration)) {
                        return entry.colorStateList;
                    }
                    entries.remove(resId);
                }
            }
        }
        return null;
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull final Context context, @ColorRes final int resId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        } else {
            // A cache hit returns at once. On a miss the XML is inflated and cached. Only when
            // that gives null, for a plain color or an inflation error, does ContextCompat resolve
            // the value, and that result is not cached.
            ColorStateList cl = getFromCache(context, resId);
            if (cl != null) {
                return cl;
            }
            cl = loadColorStateList(context, resId);
            if (cl != null) {
                addToCache(context, resId, cl);
                return cl;
            }
            return ContextCompat.getColorStateList(context, resId);
        }
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Delegates to AppCompat's shared ResourceManagerInternal instance.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    @NonNull
    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueHolder.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueHolder.set(tv);
        }
        return tv;
    }

    @Nullable
    private static ColorStateList loadColorStateList(@NonNull Context context, @ColorRes final int resId) {
        // Plain color values are no XML, so they are left to the fallback
        if (isColorResource(context, resId)) return null;

        final Resources resources = context.getResources();
        final XmlResourceParser parser = resources.getXml(resId);

        // The parser is closed in finally whether inflation succeeds or throws. Any exception is
        // logged and turned into null so the caller can fall back.
        try {
            return ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            parser.close();
        }
    }

    private static boolean isColorResource(@NonNull Context context, @ColorRes int resId) {
        final Resources resources = context.getResources();
        final TypedValue value = getTypedValue();
        // resolveRefs is true, so a color that references another color is still recognised as a
        // plain color int.
        resources.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Pairs an inflated list with the Configuration that was current when it was cached;
     * getFromCache compares against it to detect stale entries.
     */
    private static class Entry {
        @NonNull
        final ColorStateList colorStateList;
        @NonNull
        final Configuration configuration;

        Entry(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
