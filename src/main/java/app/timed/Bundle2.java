/*
 * Exposes a pair made of one Item and one Detail through getters.
 */
package app.timed;

public interface Bundle2 {
    Item getFirst();
    Detail getSecond();
}
