package delegate;

/**
 * Handed to WindowDelegate.create by the activity or dialog that the delegate serves.
 */
public interface DelegateCallback {
}
