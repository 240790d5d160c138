/* Stand-in for Play services' OnCompleteListener. */
package j4;

public interface d_2<T> {

    /** onComplete. */
    void a(i_2<T> task);
}
