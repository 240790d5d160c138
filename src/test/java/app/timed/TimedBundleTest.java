/*
 * Checks that a bundle due at time 1000 counts as due before a given time only when that time is
 * strictly later: 1001 passes, while 1000 and 999 do not.
 */
package app.timed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimedBundleTest {

    @Test
    public void isDueOnlyStrictlyBeforeNow() {
        TimedBundle bundle = new TimedBundle(1000L, null, null, null, 0, 0);
        assertTrue(bundle.isDueBefore(1001L));
        assertFalse(bundle.isDueBefore(1000L));
        assertFalse(bundle.isDueBefore(999L));
    }
}
