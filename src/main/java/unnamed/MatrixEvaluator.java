/*
 * Animates between two matrices by interpolating each of their nine values linearly. The same
 * output Matrix and scratch arrays are reused on every call, so a caller that keeps a result must
 * copy it.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix tempMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            float diff = endValues[i] - startValues[i];
            // Example: start 2, end 10 and fraction 0.25 give 2 + 8 × 0.25 = 4.
            endValues[i] = startValues[i] + (diff * fraction);
        }

        tempMatrix.setValues(endValues);
        return tempMatrix;
    }
}
