/* Stand-in for the app's Facebook setup helper: records the app id and initialises FacebookSdk. */
package facebook;

import android.content.Context;

import com.facebook.FacebookSdk;

public final class FacebookInitializer {

    private FacebookInitializer() {
    }

    public static void initialize(Context context, String appId) {
        FacebookSdk.setApplicationId(appId);
        FacebookSdk.sdkInitialize(context);
    }
}
