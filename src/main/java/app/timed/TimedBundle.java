/*
 * Holds an Item and Detail pair together with an Info value and a deadline, and reports whether
 * that deadline has passed.
 */
package app.timed;

public class TimedBundle implements Bundle2 {
    public final long deadline;
    public final Info info;
    public final Item first;
    public final Detail second;

    /**
     * The two int arguments are accepted but never stored.
     */
    public TimedBundle(long deadline, Info info, Item item, Detail detail, int ignored1, int ignored2) {
        this.deadline = deadline;
        this.info = info;
        this.first = item;
        this.second = detail;
    }

    @Override
    public Item getFirst() {
        return first;
    }

    @Override
    public Detail getSecond() {
        return second;
    }

    public Info getInfo() {
        return info;
    }

    public long getDeadline() {
        return deadline;
    }

    /**
     * The comparison is strict, so a deadline equal to now is not yet due.
     */
    public boolean isDueBefore(long now) {
        return deadline < now;
    }
}
