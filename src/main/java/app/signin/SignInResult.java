package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Wire model used by Google Play Services sign-in callbacks.
 */
public final class SignInResult extends p3.a_2 implements m3.j_2 {

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    private final int versionCode;
    private int resultCode;
    private Intent data;

    /**
     * Ends with version 2, result code 0 and no data.
     */
    public SignInResult() {
        this(0, null);
    }

    SignInResult(int versionCode, int response, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = response;
        this.data = data;
    }

    private SignInResult(int response, Intent data) {
        this(2, 0, null);
    }

    @Override
    public final Status g() {
        // Only result code 0 maps to Status.f. Any other value, negatives included, maps to
        // Status.h.
        if (resultCode == 0)
            return Status.f;

        return Status.h;
    }

    /**
     * Field ids 1 to 3 must match the cases in SignInResultCreator.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, versionCode);
        p3.c_2.k(dest, 2, resultCode);
        p3.c_2.o(dest, 3, data, flags, false);
        p3.c_2.b(dest, header);
    }
}
