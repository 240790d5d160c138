package app.timed;

/**
 * Carried by a TimedBundle.
 */
public class Detail {
}
