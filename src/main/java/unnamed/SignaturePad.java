/*
 * Touch points are kept in a sliding window of four. Each new point fits a cubic Bézier through
 * the middle two, using control points from controlPoints(), and rasterises it dot by dot into an
 * offscreen bitmap that onDraw copies to the screen. A segment's width runs from lastWidth to a
 * width that shrinks as arcLength() grows, clamped to [minWidth, maxWidth], so consecutive
 * segments meet without a jump. ensureCanvas creates the bitmap lazily; clear() drops it along
 * with the points.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：手指轨迹按相邻点算出控制点（PairBuilder），连成三次贝塞尔曲线（BezierCurve）画进位图；
 * 画得越快（曲线越长）笔画越细
 */
public class SignaturePad extends View {
    public final List<ControlPoint> points = new ArrayList<>();
    public final Paint paint = new Paint();
    public Bitmap signatureBitmap;
    public Canvas signatureCanvas;
    /**
     * Widths are in pixels, 2 dp and 5 dp. lastWidth is the end width of the previous segment and
     * the start width of the next one.
     */
    public float minWidth, maxWidth, lastWidth;
    /**
     * Set false by the dot drawn on ACTION_DOWN or by any drawn curve; only clear() sets it back
     * to true.
     */
    public boolean empty = true;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        minWidth = 2 * density;
        maxWidth = 5 * density;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        points.clear();
        // The bitmap is dropped rather than erased, so the next ensureCanvas builds a fresh bitmap
        // and canvas at the view's size at that moment.
        signatureBitmap = null;
        empty = true;
        invalidate();
    }

    /** 白底的签名图，大小同签名板 */
    public Bitmap getSignatureBitmap() {
        // Math.max(..., 1) is needed because createBitmap throws for a zero width or height, which
        // the view has before layout.
        Bitmap result = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a parent such as a scrolling container from taking over the MOVE
                // events of this stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                points.clear();
                // Each stroke starts at the mid width. For example, with density 2 the range is
                // 4..10 px and the stroke starts at 7.
                lastWidth = (minWidth + maxWidth) / 2;
                addPoint(event.getX(), event.getY());
                // 只点一下也留下一个点
                ensureCanvas();
                paint.setStyle(Paint.Style.FILL);
                // The radius is half the start width, so the dot matches a stroke's thickness. The
                // style is switched back afterwards because drawCurve draws with the same paint as
                // STROKE.
                signatureCanvas.drawCircle(event.getX(), event.getY(), lastWidth / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                addPoint(event.getX(), event.getY());
                break;
            // Other actions, such as CANCEL, are not consumed and cause no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
    }

    public void addPoint(float x, float y) {
        ControlPoint point = new ControlPoint();
        point.x = x;
        point.y = y;
        points.add(point);
        // Trace: DOWN gives [p0], then [p0,p1], then [p0,p1,p2]. At size 3 p0 is duplicated to
        // give [p0,p0,p1,p2], and a curve p0→p1 is drawn. Dropping the head leaves [p0,p1,p2]. The
        // next point draws p1→p2, and so on. The duplicate is inserted only once per stroke,
        // because the size returns to 3 before each add.
        if (points.size() == 3) {
            // 第一段曲线从第一个点开始
            points.add(0, points.get(0));
        }
        if (points.size() > 3) {
            // c2 is the control point after points.get(1) and c3 the one before points.get(2). The
            // curve therefore leaves and enters each point along that point's own tangent, so
            // neighbouring segments join smoothly.
            ControlPoint c2 = controlPoints(points.get(0), points.get(1), points.get(2)).end;
            ControlPoint c3 = controlPoints(points.get(1), points.get(2), points.get(3)).start;
            BezierCurve curve = new BezierCurve().setPoints(points.get(1), c2, c3, points.get(2));
            // With maxWidth 10: arcLength 60 gives 10 − 3 = 7; arcLength 200 gives 0, clamped up
            // to minWidth 4; arcLength 0 gives 10.
            float width = Math.max(minWidth, Math.min(maxWidth, maxWidth - curve.arcLength() / 20f));
            drawCurve(curve, lastWidth, width);
            lastWidth = width;
            // The head is removed so the window is back to three points for the next call.
            points.remove(0);
        }
    }

    /** s2 两侧的控制点：两段中点连线平移到经过 s2 */
    public PairBuilder controlPoints(ControlPoint s1, ControlPoint s2, ControlPoint s3) {
        // m1 and m2 are the midpoints of s1–s2 and s2–s3. cm divides m1–m2 by the segment lengths,
        // and shifting both midpoints by s2 − cm gives the control points. Example: s1 (0,0), s2
        // (10,0), s3 (10,30). Then l1 = 10, l2 = 30 and k = 0.75, so cm = (6.25, 3.75), start =
        // (8.75, −3.75) and end = (13.75, 11.25).
        float m1X = (s1.x + s2.x) / 2, m1Y = (s1.y + s2.y) / 2;
        float m2X = (s2.x + s3.x) / 2, m2Y = (s2.y + s3.y) / 2;
        float l1 = (float) Math.hypot(s1.x - s2.x, s1.y - s2.y);
        float l2 = (float) Math.hypot(s2.x - s3.x, s2.y - s3.y);
        // When all three points coincide, k is 0 instead of 0/0 = NaN, and cm falls on m2.
        float k = l1 + l2 == 0 ? 0 : l2 / (l1 + l2);
        float cmX = m2X + (m1X - m2X) * k, cmY = m2Y + (m1Y - m2Y) * k;
        float tx = s2.x - cmX, ty = s2.y - cmY;
        ControlPoint start = new ControlPoint();
        start.x = m1X + tx;
        start.y = m1Y + ty;
        ControlPoint end = new ControlPoint();
        end.x = m2X + tx;
        end.y = m2Y + ty;
        return new PairBuilder().setPoints(start, end);
    }

    public void drawCurve(BezierCurve curve, float startWidth, float endWidth) {
        ensureCanvas();
        // There is one sample per unit of arcLength, so the dots lie about a pixel apart. When
        // steps is 0 the loop still draws one dot, at t = 1.
        int steps = (int) Math.ceil(curve.arcLength());
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 1 : (float) i / steps;
            float x = (float) curve.bezierValue(t, curve.startPoint.x, curve.controlPoint1.x, curve.controlPoint2.x, curve.endPoint.x);
            float y = (float) curve.bezierValue(t, curve.startPoint.y, curve.controlPoint1.y, curve.controlPoint2.y, curve.endPoint.y);
            // The width moves linearly with t from startWidth to endWidth.
            paint.setStrokeWidth(startWidth + t * (endWidth - startWidth));
            signatureCanvas.drawPoint(x, y, paint);
        }
        empty = false;
    }

    public void ensureCanvas() {
        if (signatureBitmap == null) {
            // The size is fixed at first use; a later change in the view's size does not resize
            // this bitmap.
            signatureBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
        }
    }
}
