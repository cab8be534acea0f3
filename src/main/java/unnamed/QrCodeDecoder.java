package unnamed;

import java.util.List;
import java.util.Map;

public class QrCodeDecoder implements gd1 {

    public static final kd1[] EMPTY = new kd1[0];

    public final he1 decoder = new he1();

    /**
     * Treats the image as a barcode with no rotation or perspective. It samples one pixel per
     * module between leftTopBlack and rightBottomBlack, and throws if either is null or the grid
     * is not square.
     */
    public static md1 extractPureBits(md1 image) throws dd1 {
        int[] leftTopBlack = image.g();
        int[] rightBottomBlack = image.e();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw dd1.a();
        } else {
            float moduleSize = calculateModuleSize(leftTopBlack, image);
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            if (left < right && top < bottom) {
                // A box that is not square gets its width forced to its height, and is rejected if
                // the new right edge reaches image.h().
                if (bottom - top != right - left) {
                    right = left + (bottom - top);
                    if (right >= image.h()) {
                        throw dd1.a();
                    }
                }

                // Example: a span of 84 px with moduleSize 4.0 rounds to 21 modules.
                int matrixWidth = Math.round((float) (right - left + 1) / moduleSize);
                int matrixHeight = Math.round((float) (bottom - top + 1) / moduleSize);
                if (matrixWidth > 0 && matrixHeight > 0) {
                    if (matrixHeight != matrixWidth) {
                        throw dd1.a();
                    } else {
                        // Moves sampling from module edges to module centres, e.g. 2 px when
                        // moduleSize is 4.0.
                        int nudge = (int) (moduleSize / 2.0F);
                        top += nudge;
                        left += nudge;
                        // If the last sampled column would fall past right, sampling shifts back.
                        // A shift larger than nudge means the image is not a pure barcode.
                        int nudgedTooFarRight = left + (int) ((float) (matrixWidth - 1) * moduleSize) - right;
                        if (nudgedTooFarRight > 0) {
                            if (nudgedTooFarRight > nudge) {
                                throw dd1.a();
                            }
                            left -= nudgedTooFarRight;
                        }

                        int nudgedTooFarDown = top + (int) ((float) (matrixHeight - 1) * moduleSize) - bottom;
                        if (nudgedTooFarDown > 0) {
                            if (nudgedTooFarDown > nudge) {
                                throw dd1.a();
                            }
                            top -= nudgedTooFarDown;
                        }

                        md1 bits = new md1(matrixWidth, matrixHeight);

                        for (int y = 0; y < matrixHeight; ++y) {
                            int iOffset = top + (int) ((float) y * moduleSize);

                            for (int x = 0; x < matrixWidth; ++x) {
                                if (image.d(left + (int) ((float) x * moduleSize), iOffset)) {
                                    bits.i(x, y);
                                }
                            }
                        }

                        return bits;
                    }
                } else {
                    throw dd1.a();
                }
            } else {
                throw dd1.a();
            }
        }
    }

    /**
     * Crossing a finder pattern diagonally gives black, white, black, white, black at 1:1:3:1:1,
     * seven modules in total. The fifth colour change marks its end, e.g. 28 px / 7 = 4.0.
     */
    public static float calculateModuleSize(int[] leftTopBlack, md1 image) throws dd1 {
        int height = image.f();
        int width = image.h();
        int x = leftTopBlack[0];
        boolean inBlack = true;
        int y = leftTopBlack[1];
        int transitions = 0;

        // walk diagonally until the fifth colour change
        for (; x < width && y < height; x++, y++) {
            if (inBlack != image.d(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack ^= true;
            }
        }

        // Reaching the image edge before the fifth change means no whole finder pattern was found.
        if (x != width && y != height) {
            return (float) (x - leftTopBlack[0]) / 7.0F;
        } else {
            throw dd1.a();
        }
    }

    public id1 decode(xc1 image) throws dd1, yc1, ad1 {
        return this.a(image, null);
    }

    @Override
    public final id1 a(xc1 image, Map<zc1, ?> hints) throws dd1, yc1, ad1 {
        kd1[] points;
        pd1 decoderResult;
        // With PURE_BARCODE the detector is skipped, and the result carries no points.
        if (hints != null && hints.containsKey(zc1.PURE_BARCODE)) {
            md1 bits = extractPureBits(image.a());
            decoderResult = this.decoder.b(bits, hints);
            points = EMPTY;
        } else {
            pe1 detector = new pe1(image.a());
            rd1 detectorResult = detector.e(hints);
            decoderResult = this.decoder.b(detectorResult.a(), hints);
            points = detectorResult.b();
        }

        if (decoderResult.c() instanceof le1) {
            ((le1) decoderResult.c()).a(points);
        }

        id1 result = new id1(decoderResult.g(), decoderResult.d(), points, vc1.QR_CODE);
        List byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.c(jd1.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.c(jd1.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        // Sequence and parity are always added together.
        if (decoderResult.h()) {
            result.c(jd1.STRUCTURED_APPEND_SEQUENCE, decoderResult.f());
            result.c(jd1.STRUCTURED_APPEND_PARITY, decoderResult.e());
        }

        return result;
    }

    @Override
    public void b() {
    }
}
