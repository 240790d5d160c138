/* Stand-in for Play services' GoogleApiAvailability: available only where the Play services package is installed. */
package l3;

import android.content.Context;
import android.content.pm.PackageManager;

public final class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    /** getInstance. */
    public static e_2 m() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: 0 (success) or 1 (service missing). */
    public int g(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
