/*
 * Checks the app's DataMatrixWriter against ZXing's own DataMatrixWriter as a reference. Across
 * several texts and requested sizes, and with a forced-rectangle shape hint, both writers must
 * return equal matrices. Invalid contents, format or dimensions must raise
 * IllegalArgumentException.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import org.junit.Test;

import java.util.Map;

public class DataMatrixWriterTest {

    private final DataMatrixWriter writer = new DataMatrixWriter();
    private final com.google.zxing.datamatrix.DataMatrixWriter zxing = new com.google.zxing.datamatrix.DataMatrixWriter();

    @Test
    public void drawsTheSameSymbolAsZxing() {
        String longText = "Aries 21 March - 19 April: a day for bold moves, new friends and 42 other things.";
        // The sizes mix zero, small, wide, tall and square requests, so the two writers must agree
        // on how each requested size is handled.
        int[][] sizes = {{0, 0}, {100, 80}, {200, 50}, {10, 10}, {0, 300}};
        // The texts cover plain letters, a run of digits, accented characters and a longer
        // sentence.
        for (String text : new String[] {"Hello", "1234567890123456", "Zodiaque éàü", longText}) {
            for (int[] size : sizes) {
                // The message names the text and the size, so a failing combination can be
                // identified.
                assertEquals(text + " " + size[0] + "x" + size[1],
                        zxing.encode(text, BarcodeFormat.DATA_MATRIX, size[0], size[1]),
                        writer.encode(text, BarcodeFormat.DATA_MATRIX, size[0], size[1]));
            }
        }
        // The FORCE_RECTANGLE hint must be honoured and must produce the same symbol that ZXing
        // draws.
        Map<EncodeHintType, ?> rectangle = Map.of(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE);
        assertEquals(zxing.encode("Aries, 21 March to 19 April", BarcodeFormat.DATA_MATRIX, 150, 60, rectangle),
                writer.encode("Aries, 21 March to 19 April", BarcodeFormat.DATA_MATRIX, 150, 60, rectangle));
    }

    @Test
    public void rejectsBadArguments() {
        // Each of these is rejected: empty contents, a format other than DATA_MATRIX, and a
        // negative width or height.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.DATA_MATRIX, -1, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.DATA_MATRIX, 10, -1));
    }
}
