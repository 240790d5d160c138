/* Stand-in for Play services' Task: a task that is complete from the start, with a result or an exception. */
package j4;

public class i_2<T> {

    private final T result;
    private final Exception exception;

    /** Succeeded with result when exception is null, failed with exception otherwise. */
    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** addOnCompleteListener: the task is complete, so the listener runs at once. */
    public i_2<T> b(d_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** isSuccessful. */
    public boolean n() {
        return exception == null;
    }

    /** getResult: throws when the task failed. */
    public T j() {
        if (exception != null)
            throw new IllegalStateException("Task failed", exception);
        return result;
    }

    /** getException: null when the task succeeded. */
    public Exception i() {
        return exception;
    }
}
