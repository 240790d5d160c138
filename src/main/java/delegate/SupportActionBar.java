package delegate;

/**
 * The action bar a WindowDelegate may provide.
 */
public abstract class SupportActionBar {
}
