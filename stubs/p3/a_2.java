/* Stand-in for Play services' AbstractSafeParcelable: base of the safe-parcel wire models. */
package p3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
