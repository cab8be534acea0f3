/*
 * Decodes a QR code from a binary image into a ZXing Result. Without the PURE_BARCODE hint, the
 * Detector finds the code and the Decoder reads the sampled grid. With that hint, the code is
 * taken to be upright and to fill the black area, and its modules are sampled directly. In both
 * cases the text, raw bytes and points form the Result, and byte segments, error-correction level
 * and structured-append data are added as metadata when present.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import java.util.List;
import java.util.Map;

public class QrCodeDecoder implements Reader {

    /**
     * Shared zero-length array used as the points of a pure-barcode result, which has no detector
     * points.
     */
    public static final ResultPoint[] EMPTY = new ResultPoint[0];

    public final Decoder decoder = new Decoder();

    /**
     * Builds a module grid from the bounding box of the black pixels. It takes the module size
     * from the top-left finder pattern, turns the box into a module count, moves the start to the
     * first module's centre, and reads one centre pixel per module. Any failed check throws
     * NotFoundException.
     */
    public static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // A null corner means the image has no black pixel.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            float moduleSize = calculateModuleSize(leftTopBlack, image);
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            if (left < right && top < bottom) {
                // A box that is not square gets its width forced to its height, and is rejected if
                // the new right edge reaches image.getWidth().
                if (bottom - top != right - left) {
                    right = left + (bottom - top);
                    if (right >= image.getWidth()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                }

                // Divides the box size in pixels by the module size and rounds. For example, a
                // 210-pixel side with 10-pixel modules gives 21 modules.
                int matrixWidth = Math.round((float) (right - left + 1) / moduleSize);
                int matrixHeight = Math.round((float) (bottom - top + 1) / moduleSize);
                if (matrixWidth > 0 && matrixHeight > 0) {
                    if (matrixHeight != matrixWidth) {
                        throw NotFoundException.getNotFoundInstance();
                    } else {
                        // Half a module, truncated, so that sampling lands on module centres. For
                        // example, a moduleSize of 10 moves top and left by 5.
                        int nudge = (int) (moduleSize / 2.0F);
                        top += nudge;
                        left += nudge;
                        // If the last sampled column would fall past the right edge, the start
                        // moves back by that overshoot. An overshoot larger than the nudge throws.
                        int nudgedTooFarRight = left + (int) ((float) (matrixWidth - 1) * moduleSize) - right;
                        if (nudgedTooFarRight > 0) {
                            if (nudgedTooFarRight > nudge) {
                                throw NotFoundException.getNotFoundInstance();
                            }
                            left -= nudgedTooFarRight;
                        }

                        // Applies the same correction to the rows.
                        int nudgedTooFarDown = top + (int) ((float) (matrixHeight - 1) * moduleSize) - bottom;
                        if (nudgedTooFarDown > 0) {
                            if (nudgedTooFarDown > nudge) {
                                throw NotFoundException.getNotFoundInstance();
                            }
                            top -= nudgedTooFarDown;
                        }

                        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

                        for (int y = 0; y < matrixHeight; ++y) {
                            // Each row offset is computed from y times the float module size, so
                            // rounding error does not build up across rows.
                            int iOffset = top + (int) ((float) y * moduleSize);

                            for (int x = 0; x < matrixWidth; ++x) {
                                if (image.get(left + (int) ((float) x * moduleSize), iOffset)) {
                                    bits.set(x, y);
                                }
                            }
                        }

                        return bits;
                    }
                } else {
                    throw NotFoundException.getNotFoundInstance();
                }
            } else {
                throw NotFoundException.getNotFoundInstance();
            }
        }
    }

    /**
     * Walks diagonally across the finder pattern from its corner. Its colours run black 1, white
     * 1, black 3, white 1, black 1 modules, so the fifth colour change comes 7 modules in. For
     * example, with 4-pixel modules the walk stops 28 pixels in, which gives 4.
     */
    public static float calculateModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int height = image.getHeight();
        int width = image.getWidth();
        int x = leftTopBlack[0];
        boolean inBlack = true;
        int y = leftTopBlack[1];
        int transitions = 0;

        // walk diagonally until the fifth colour change
        for (; x < width && y < height; x++, y++) {
            if (inBlack != image.get(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack ^= true;
            }
        }

        // Reaching the right or bottom edge before the fifth change means no finder pattern was
        // found.
        if (x != width && y != height) {
            return (float) (x - leftTopBlack[0]) / 7.0F;
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return this.decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        ResultPoint[] points;
        DecoderResult decoderResult;
        // PURE_BARCODE is checked only by key presence, and the value it maps to is ignored.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = this.decoder.decode(bits, hints);
            points = EMPTY;
        } else {
            Detector detector = new Detector(image.getBlackMatrix());
            DetectorResult detectorResult = detector.detect(hints);
            decoderResult = this.decoder.decode(detectorResult.getBits(), hints);
            points = detectorResult.getPoints();
        }

        // For mirrored codes the decoder's metadata reorders the result points. On the pure path
        // the points array is empty.
        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
            ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
        }

        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        // Sequence number and parity are added only for a code that belongs to a structured-append
        // series.
        if (decoderResult.hasStructuredAppend()) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
        }

        return result;
    }

    /**
     * Empty because decode stores nothing in this object's own fields between calls.
     */
    @Override
    public void reset() {
    }
}
