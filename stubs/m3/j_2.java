/* Stand-in for Play services' Result. */
package m3;

import com.google.android.gms.common.api.Status;

public interface j_2 {

    /** getStatus. */
    Status g();
}
