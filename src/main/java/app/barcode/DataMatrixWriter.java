/*
 * Encodes a string as an ECC200 Data Matrix symbol and draws it into a BitMatrix of the requested
 * size. encode checks its arguments and reads the shape and size hints. It then runs the ZXing
 * high-level encoder, picks a symbol size from the encoded length, appends error correction
 * codewords and places them into a data grid. buildMatrix surrounds each data region with its
 * finder and timing lines. scaleToFit then enlarges the result by a whole-number factor and
 * centres it in the output.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {
    /**
     * Scales each module by the largest whole factor that fits on both axes, then centres the
     * drawing. Example: a 14x14 symbol into 100x120 gives multiple min(100/14, 120/14) = min(7, 8)
     * = 7, a 98x98 drawing, leftPadding 1 and topPadding 11.
     */
    private static BitMatrix scaleToFit(ByteMatrix byteMatrix, int width, int height) {
        int inputWidth = byteMatrix.getWidth();
        int inputHeight = byteMatrix.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // A requested side of 0 or smaller than the symbol is raised to the symbol size, so that
        // side's ratio is 1 and the multiple falls to 1.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix bitMatrix;
        if (height >= inputHeight && width >= inputWidth) {
            bitMatrix = new BitMatrix(width, height);
        } else {
            // Requested size too small: use the symbol's own size without padding
            bitMatrix = new BitMatrix(inputWidth, inputHeight);
            leftPadding = 0;
            topPadding = 0;
        }
        bitMatrix.clear();
        int outputY = topPadding;
        for (int inputY = 0; inputY < inputHeight; inputY++) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                // Only modules equal to 1 are drawn as multiple-by-multiple squares; all other
                // cells stay unset.
                if (byteMatrix.get(inputX, inputY) == 1) {
                    bitMatrix.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            outputY += multiple;
        }
        return bitMatrix;
    }

    /**
     * Copies the data grid into the full symbol, adding a row above and below each region and a
     * column left and right of it, so matrixX and matrixY run ahead of x and y. Example with
     * matrixWidth 12: data columns 0 to 11 land in matrix columns 1 to 12, with column 0 solid and
     * column 13 the timing line.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int symbolDataWidth = symbolInfo.getSymbolDataWidth();
        int symbolDataHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix byteMatrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < symbolDataHeight; y++) {
            // Alternating timing pattern at the top of each region
            if (y % symbolInfo.matrixHeight == 0) {
                int matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    // The timing row is dark on even columns across the whole symbol width, border
                    // columns included.
                    byteMatrix.set(matrixX, matrixY, x % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < symbolDataWidth; x++) {
                // Solid finder line on the left of each region
                if (x % symbolInfo.matrixWidth == 0) {
                    byteMatrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                byteMatrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                int regionWidth = symbolInfo.matrixWidth;
                // Alternating timing pattern on the right of each region
                if (x % regionWidth == regionWidth - 1) {
                    // The right-hand timing column alternates with the data row y, not with
                    // matrixY, and is dark when y is even.
                    byteMatrix.set(matrixX, matrixY, y % 2 == 0);
                    matrixX++;
                }
            }
            matrixY++;
            int regionHeight = symbolInfo.matrixHeight;
            // Solid finder line at the bottom of each region
            if (y % regionHeight == regionHeight - 1) {
                int bottomX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    byteMatrix.set(bottomX, matrixY, true);
                    bottomX++;
                }
                matrixY++;
            }
        }
        return scaleToFit(byteMatrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) {
        return encode(contents, barcodeFormat, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (barcodeFormat != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + barcodeFormat);
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
        }
        SymbolShapeHint symbolShape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null;
        Dimension maxSize = null;
        if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                symbolShape = requestedShape;
            }
            minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
            maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
        }
        String encoded = HighLevelEncoder.encodeHighLevel(contents, symbolShape, minSize, maxSize);
        // The shape and size limits given to the encoder are used again here, so the chosen symbol
        // matches the constraints the codewords were built for.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), symbolShape, minSize, maxSize, true);
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // place must run before buildMatrix, because buildMatrix reads every placed bit through
        // getBit.
        placement.place();
        return buildMatrix(placement, symbolInfo, width, height);
    }
}
