/*
 * Carries a result code and an optional Intent as a safe parcel, and exposes the code as a Status
 * through the Result interface. SignInResultCreator reads fields 1 to 3 back into the
 * package-private constructor.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Wire model used by Google Play Services sign-in callbacks.
 */
public final class SignInResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    private final int versionCode;
    private int resultCode;
    private Intent data;

    /**
     * Chains through the private constructor to version 2, result code 0 and a null Intent, so a
     * default instance reports RESULT_SUCCESS.
     */
    public SignInResult() {
        this(0, null);
    }

    /**
     * Used by the creator so that the values read from the parcel are kept exactly.
     */
    SignInResult(int versionCode, int response, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = response;
        this.data = data;
    }

    private SignInResult(int response, Intent data) {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Only result code 0 maps to Status.RESULT_SUCCESS. Any other value, negatives included, maps
        // to Status.RESULT_CANCELED.
        if (resultCode == 0)
            return Status.RESULT_SUCCESS;

        return Status.RESULT_CANCELED;
    }

    /**
     * Writes ids 1 to 3 in the same numbering that SignInResultCreator switches on; changing one
     * breaks decoding.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, resultCode);
        SafeParcelWriter.writeParcelable(dest, 3, data, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
