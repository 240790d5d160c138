/*
 * Checks the two mirror-index mappings and the server language-code mapping of AppSettings.
 * Indexes 0 to 9 pair up end to end and 10 and 11 swap, so applying toMirrorIndex twice gives back
 * the index; input outside the range maps to 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppSettingsTest {

    @Test
    public void mirrorIndexesPairUpAndDefaultToZero() {
        int[] mirrors = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11, 10};
        for (int i = 0; i < 12; i++) {
            assertEquals(mirrors[i], AppSettings.toMirrorIndex(i));
            assertEquals(mirrors[i], AppSettings.fromMirrorIndex(i));
            assertEquals(i, AppSettings.toMirrorIndex(AppSettings.toMirrorIndex(i)));
            // fromMirrorIndex also takes -11 to -1 as the index plus 12, so -9 gives mirrors[3] =
            // 6, while -12 gives 0.
            assertEquals("fromMirrorIndex(" + (i - 12) + ")", i == 0 ? 0 : mirrors[i], AppSettings.fromMirrorIndex(i - 12));
        }
        for (int i : new int[] {12, -1, -13, Integer.MIN_VALUE}) {
            assertEquals(0, AppSettings.toMirrorIndex(i));
        }
        assertEquals(0, AppSettings.fromMirrorIndex(12));
        assertEquals(0, AppSettings.fromMirrorIndex(-13));
    }

    @Test
    public void serverLanguageCodesRenameOnlyJapaneseAndChinese() {
        // Only a bare "ja" or "zh", in any case, is renamed; "ja_JP" and "fr" pass through
        // unchanged.
        assertEquals("jp ch jp ch ja_JP fr", AppSettings.toServerLanguageCode("ja") + " " + AppSettings.toServerLanguageCode("zh")
                + " " + AppSettings.toServerLanguageCode("JA") + " " + AppSettings.toServerLanguageCode("Zh")
                + " " + AppSettings.toServerLanguageCode("ja_JP") + " " + AppSettings.toServerLanguageCode("fr"));
    }
}
