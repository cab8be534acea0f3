/*
 * Corner size that scales with its bounds, returning a fixed fraction of their height. Equality
 * and hashing depend only on percent.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {

  public final float percent;

  public PercentCornerSize(float percent) {
    this.percent = percent;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // For example, percent 0.25 with bounds 80 high gives a corner of 20. Width plays no part.
    return percent * bounds.height();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PercentCornerSize)) {
      return false;
    }
    PercentCornerSize percentCornerSizeObject = (PercentCornerSize) o;
    return percent == percentCornerSizeObject.percent;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {percent});
  }
}
