package app.timed;

/**
 * Carried by a TimedBundle.
 */
public class Item {
}
