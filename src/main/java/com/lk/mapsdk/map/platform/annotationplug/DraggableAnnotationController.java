package com.lk.mapsdk.map.platform.annotationplug;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.gestures.AndroidGesturesManager;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.gestures.MoveGestureDetector;
import com.lk.mapsdk.map.platform.maps.NativeMap;

import java.util.List;

/**
 * 用于控制可拖动注释的类
 *
 *
 */

public final class DraggableAnnotationController {

    public final NativeMap nativeMap;

    // 当前被拖动的 Overlay 对象
    public Overlay draggedOverlay;

    // 注释控制器，用于管理注释
    public AnnotationController annotationController;
    public MapView mapView;

    /**
     * 使用指定的 MapView、NativeMap 和 AnnotationController 创建 DraggableAnnotationController 实例
     * @param view    MapView 对象
     * @param nativeMap    NativeMap 对象
     * @param controller  AnnotationController 对象
     */
    @SuppressLint("ClickableViewAccessibility")
    public DraggableAnnotationController(final MapView view, final NativeMap nativeMap, AnnotationController controller){
        this.nativeMap = nativeMap;
        this.mapView = view;
        final AndroidGesturesManager gesturesManager = new AndroidGesturesManager(view.getContext());
        gesturesManager.setMoveGestureListener(new AnnotationMoveGestureListener());
        // This replaces any touch listener already on the MapView. Every event reaches the gesture
        // manager, but the event is consumed only while an overlay is being dragged. Otherwise it
        // falls through to the view's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gesturesManager.onTouchEvent(event);
                // returning true only if we are dragging an annotation
                return draggedOverlay != null;
            }
        });
        this.annotationController = controller;
    }

    /**
     * 移动注释手势监听器类
     */
    public class AnnotationMoveGestureListener implements MoveGestureDetector.OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
            return handleMove(detector);
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return handleMoveBegin(detector);
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
            stopDrag();
        }
    }

    /**
     * 处理移动手势事件
     * @param detector  MoveGestureDetector 对象
     * @return   如果处理了移动手势，则返回 true；否则返回 false
     */
    public boolean handleMove(MoveGestureDetector detector) {
        // A second finger, or the overlay becoming non-draggable mid-gesture, ends the drag. True
        // is returned so this move is still consumed.
        if (draggedOverlay != null && (detector.getPointersCount()>1||!draggedOverlay.isDraggable())) {
            // user is no longer intentionally dragging the annotation, finish the drag
            finishDrag(draggedOverlay);
            return true;
        }

        if (draggedOverlay == null) {
            // no annotation is being dragged, skip handling
            return false;
        }

        // 2. offset annotation location
        int[] offset = new int[2];
        // The view's scroll offset is subtracted so the touch point is in view coordinates before
        // the bounds check.
        offset[0]=mapView.getScrollX();
        offset[1]=mapView.getScrollY();
        int width=mapView.getMeasuredWidth();
        int height=mapView.getMeasuredHeight();
        MoveDistancesObject moveDistancesObject = detector.getMoveObject(0);
        // get new x/y coordinate based on move event
        final PointF newLocation = new PointF(
                moveDistancesObject.getCurrentX() - (float) offset[0],
                moveDistancesObject.getCurrentY() - (float)offset[1]
        );
        //如果拖拽到地图边缘，停止拖动
        if (newLocation.x < 0 || newLocation.y < 0||newLocation.x > width || newLocation.y > height) {
            finishDrag(draggedOverlay);
            return true;
        }

        // 3. translates the geometry to this new location
        final Geometry newGeometry = draggedOverlay.getOffsetGeometry(nativeMap, moveDistancesObject,offset[0],offset[1]);
        // If no geometry can be computed, the drag stays active but this move is not consumed.
        if (newGeometry == null) {
            return false;
        }


        // apply shape change
        draggedOverlay.setGeometry(newGeometry);

        // The source is pushed on every move so the overlay follows the finger.
        annotationController.getAnnotationManager(draggedOverlay).internalUpdateSource();


        List<OnAnnotationDragListener> dragListeners = annotationController.getOnAnnotationDragListener(
                draggedOverlay);
        // With no drag listeners, the geometry still moves but the move reports false.
        if (dragListeners == null || dragListeners.isEmpty()) {
            return false;
        }

        for (OnAnnotationDragListener dragListener : dragListeners) {
            // 继续拖动
            dragListener.onOverlayDraging(draggedOverlay);
        }

        return true;
    }

    /**
     * 处理移动开始事件
     * @param detector MoveGestureDetector 对象
     * @return 如果开始拖动，则返回 true；否则返回 false
     */
    public boolean handleMoveBegin(MoveGestureDetector detector) {
        // Only a one-finger gesture can start a drag.
        if (detector.getPointersCount() != 1) {
            // not a one finger drag
            return false;
        }
        // find the overlay under the focal point
        final PointF focalPoint = detector.getFocalPoint();

        final Overlay overlay = annotationController.queryRenderedFeatures(focalPoint);

        if (overlay != null) {
            return startDrag(overlay);
        }
        return false;
    }

    /**
     * 完成拖拽事件
     * @param draggedOverlay 被拖动的 Overlay 对象
     */
    public void finishDrag(Overlay draggedOverlay) {
        //nullifying shape reference of annotation being dragged
        this.draggedOverlay = null;
        // The field is cleared before the null check, so finishDrag(null) only resets state. The
        // parameter shadows the field.
        if (draggedOverlay==null){
            return ;
        }
        List<OnAnnotationDragListener> dragListeners = annotationController.getOnAnnotationDragListener(
                draggedOverlay);
        if (dragListeners == null || dragListeners.isEmpty()) {
            return ;
        }
        for (OnAnnotationDragListener dragListener : dragListeners) {
            dragListener.onOverlayDragFinished(draggedOverlay);
        }
    }

    /**
     * 开始拖拽事件
     * @param annotation 要拖动的 Overlay 对象
     * @return 如果开始拖动，则返回 true；否则返回 false
     */
    public boolean startDrag(Overlay annotation) {
        // A drag starts only if the overlay is draggable and at least one drag listener is
        // registered. Otherwise the gesture is left to the map.
        if (!annotation.isDraggable()) {
            // annotation should be excluded from dragging
            return false;
        }
        List<OnAnnotationDragListener> dragListeners = annotationController.getOnAnnotationDragListener(
               annotation);
        if (dragListeners == null || dragListeners.isEmpty()) {
            return false;
        }
        for (OnAnnotationDragListener dragListener : dragListeners) {
            dragListener.onOverlayDragStarted(annotation);
        }
        // The overlay is recorded only after every listener has received onOverlayDragStarted.
        draggedOverlay = annotation;
        return true;
    }

    /**
     * 停止拖拽事件
     */
    public void stopDrag() {
        finishDrag(draggedOverlay);
    }

}
