// Stand-in for AMap 3D map SDK (com.amap.api.maps): the real map is a native renderer that can't load on the JVM.
// A plain view that holds the AMap, draws its circles, lines and markers on a blank ground, pans on drag and
// reports taps; a marker's info window is shown as a child view above the marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * A FrameLayout that draws the AMap's circles, polylines and markers itself, and pans the camera
 * on drag. A release after a drag ends the camera move, a long press reports a long click, and any
 * other release reports a tap. Info windows are added as a child view positioned above their
 * marker in onLayout.
 */
public class MapView extends FrameLayout {
    final AMap map;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    View infoView;
    float downX, downY, lastX, lastY;
    boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BitmapDescriptorFactory.context == null) BitmapDescriptorFactory.context = context.getApplicationContext();
        map = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEFEBE3);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty: the map here works without onCreate, unlike AMap's MapView, which must get onCreate
     * before its map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.main.removeCallbacksAndMessages(null);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void showInfoView(View view) {
        if (infoView != null) removeView(infoView);
        infoView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        while (w > 0 && h > 0 && !map.pending.isEmpty()) map.moveCamera(map.pending.remove(0));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoView != null && map.infoMarker != null) {
            Point p = map.getProjection().toScreenLocation(map.infoMarker.getPosition());
            int w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
            int y = p.y - h - (int) (32 * getResources().getDisplayMetrics().density);
            infoView.layout(p.x - w / 2, y, p.x - w / 2 + w, y + h);
        }
    }

    /**
     * Draws overlays on a flat background colour with no map tiles, unlike AMap, which renders the
     * base map beneath them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        float density = projection.density;
        for (Circle circle : map.circles) {
            Point c = projection.toScreenLocation(circle.getCenter());
            // metres to pixels at the circle's latitude
            float r = (float) (circle.getRadius() / (40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude))) * projection.scale());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.options.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.options.getStrokeWidth());
            paint.setColor(circle.options.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                Point s = projection.toScreenLocation(p);
                if (path.isEmpty()) path.moveTo(s.x, s.y);
                else path.lineTo(s.x, s.y);
            }
            paint.setStrokeWidth(line.options.getWidth() / 2);
            paint.setColor(line.options.getCustomTexture() != null ? 0xFF1BC088 : line.options.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point s = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, s.x - icon.getWidth() * marker.getOptions().getAnchorU(),
                        s.y - icon.getHeight() * marker.getOptions().getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(s.x, s.y - 12 * density, 8 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slop = 8 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (dragging) {
                    Point centre = new Point((int) (getWidth() / 2 - (event.getX() - lastX)), (int) (getHeight() / 2 - (event.getY() - lastY)));
                    map.setCamera(new com.amap.api.maps.model.CameraPosition(map.getProjection().fromScreenLocation(centre),
                            map.camera.zoom, map.camera.tilt, map.camera.bearing));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) map.cameraFinished();
                else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) map.longTap(event.getX(), event.getY());
                else map.tap(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }
}
