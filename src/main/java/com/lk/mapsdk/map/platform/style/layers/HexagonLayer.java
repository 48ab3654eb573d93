package com.lk.mapsdk.map.platform.style.layers;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * hexagon圈层
 * {@link HexagonLayer}
 *
 */

public class HexagonLayer extends Layer {

    // Construct a HexagonLayer object with its native pointer.
    // This method should only be called from native code.
    @Keep
    public HexagonLayer(long nativePtr) {
        // Wraps a layer object that already exists on the native side. The pointer goes to the
        // base class, and initialize is not called here.
        super(nativePtr);
    }

    /**
    * Create the Hexagon Layer.
    * <p>
    * 创建Hexagon图层
    * <p>
    * @param layerId The id of the Hexagon Layer
    *                Hexagon 图层的id
    * @param sourceId The id of the hexagon source
    *                 Hexagon 数据源的 id
    * */
    @Keep
    public HexagonLayer(@NonNull String layerId, @NonNull String sourceId) {
        // Both ids go straight to native creation and no Java field keeps them, so getSourceId
        // reads the source id back from native.
        initialize(layerId, sourceId);
    }

    @Keep
    public native void initialize(@NonNull String layerId, @NonNull String sourceId);

    /**
    * Get the hexagon-color property, type of Color, as an rgba string.
    * <p>
    * 获取 绘制圈层的颜色属性
    * */
    public PropertyValue<String> getHexagonColor() {
        // Every public accessor calls checkThread before touching native state, so reads and
        // writes follow the thread rule of the base class.
        checkThread();
        // The native getter returns an untyped Object. Here it is wrapped with the property name
        // "hexagon-color" so it can be handled like any other PropertyValue.
        return new PropertyValue<>("hexagon-color", nativeGetHexagonColor());
    }

    @Keep
    private native Object nativeGetHexagonColor();

    /**
    * Set the transition of color of hexagon.
    * <p>
    * 设置 圈层颜色渐变选项
    * */

    public void setHexagonColorTransition(@NonNull TransitionOptions options) {
        checkThread();
        // TransitionOptions is split into two longs, duration and delay, because the native setter
        // takes only primitives.
        nativeSetHexagonColorTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetHexagonColorTransition(long duration, long delay);

    /**
    * Get the transition of color of hexagon.
    * <p>
    * 获取 圈层颜色渐变动画的 选项
    * */
    @NonNull

    public TransitionOptions getHexagonColorTransition() {
        checkThread();
        // The options object is built on the native side. No Java-side default is applied.
        return nativeGetHexagonColorTransition();
    }

    @Keep
    private native TransitionOptions nativeGetHexagonColorTransition();


    /**
    * Get the hexagon-gap property, type of Number.
    *
    * 获取 hexagon 间隙大小
    * */

    public PropertyValue<Float> getHexagonGap() {
         checkThread();
         // Same pattern as the color getter: the untyped native value is wrapped under the name
         // "hexagon-gap".
         return new PropertyValue<>("hexagon-gap", nativeGetHexagonGap());
     }

     @Keep
     private native Object nativeGetHexagonGap();

    /**
    * Set the gap of the hexagon.
    * <p>
    * 设置间隙大小
    * */

    public void setHexagonGap(float number) {
        checkThread();
        // No range check is made on the Java side. The float reaches native unchanged.
        nativeSetHexagonGap(number);
    }

     @Keep
     private native void nativeSetHexagonGap(float number);


     /**
     * Set the transition of gap of hexagon .
     * <p>
     * 设置 间隙的 过渡选项
     * */

     public void setHexagonGapTransition(@NonNull TransitionOptions options) {
         checkThread();
         nativeSetHexagonGapTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetHexagonGapTransition(long duration, long delay);

    /**
    * Get the transition of gap of hexagon
    * <P>
    *     获取 hexagon 间隙 渐变的动画 选项
    * */

    public TransitionOptions getHexagonGapTransition() {
        checkThread();
        return nativeGetHexagonGapTransition();
    }

    @Keep
    private native TransitionOptions nativeGetHexagonGapTransition();


    /**
    * Get the hexagon-opacity property, type of number.
    *
    * 获取 hexagon 的不透明度
    * */

    public PropertyValue<Float> getHexagonOpacity() {
         checkThread();
         return new PropertyValue<>("hexagon-opacity", nativeGetHexagonOpacity());
     }

     @Keep
     private native Object nativeGetHexagonOpacity();

    /**
    * Set Transition options for hexagon's opacity
    * <p>
    * 设置过渡选项
    * */

    public void setHexagonOpacityTransition(@NonNull TransitionOptions options) {
        checkThread();
        nativeSetHexagonOpacityTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetHexagonOpacityTransition(long duration, long delay);

    /**
    * Get transition options of a hexagon's opacity transition animations.
    * <p>
    *     获取 hexagon 的 不透明度动画选项
    * */

    public TransitionOptions getHexagonOpacityTransition() {
        checkThread();
        return nativeGetHexagonOpacityTransition();
    }

    @Keep
    private native TransitionOptions nativeGetHexagonOpacityTransition();


    /**
    * Get the hexagon-radius property, type of Number.
    * <p>
    *     获取 hexagon 半径
    * */

    public PropertyValue<Float> getHexagonRadius() {
         checkThread();
         return new PropertyValue<>("hexagon-radius", nativeGetHexagonRadius());
     }

     @Keep
     private native Object nativeGetHexagonRadius();


     /**
     * Set Transition options for a hexagon's radius transition animations.
     * <p>
     * 设置 hexagon 的动画选项
     * */

     public void setHexagonRadiusTransition(@NonNull TransitionOptions options) {
         checkThread();
         nativeSetHexagonRadiusTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetHexagonRadiusTransition(long duration, long delay);


    /**
    * Get transition options for the hexagons radius.
    * <p>
    *     获取 hexagon 半径的动画选项
    * */

    public TransitionOptions getHexagonRadiusTransition() {
        checkThread();
        return nativeGetHexagonRadiusTransition();
    }

    @Keep
    private native TransitionOptions nativeGetHexagonRadiusTransition();



     /**
      * Stroke color, stroke opacity and stroke width have native getters and transitions, but this
      * class only makes their setters public.
      */
     @Keep
     private native Object nativeGetHexagonStrokeColor();

    /**
    * Set the hexagon-stroke-color property; the color int is passed on as an rgba string.
    * <P>
    *  设置 Hexagon 描边颜色
    * */

    public void setHexagonStrokeColor(int color) {
        checkThread();
        // The int color is first turned into an rgba string, because the native setter takes a
        // String, not an int.
        nativeSetHexagonStrokeColor(ColorUtils.colorToRgbaString(color));
    }

    @Keep
    private native void nativeSetHexagonStrokeColor(String color);

     @Keep
     private native void nativeSetHexagonStrokeColorTransition(long duration, long delay);

    @Keep
    private native TransitionOptions nativeGetHexagonStrokeColorTransition();


     @Keep
     private native Object nativeGetHexagonStrokeOpacity();

    /**
    * Set The Opacity for the stroke color
    * <P>
    * 设置描边颜色的透明度
    * */

    public void setHexagonStrokeOpacity(float number) {
        checkThread();
        // No clamping happens here. Any range rule is left to the native side.
        nativeSetHexagonStrokeOpacity(number);
    }

     @Keep
     private native void nativeSetHexagonStrokeOpacity(float number);

    @Keep
    private native void nativeSetHexagonStrokeOpacityTransition(long duration, long delay);

    @Keep
    private native TransitionOptions nativeGetHexagonStrokeOpacityTransition();


     @Keep
     private native Object nativeGetHexagonStrokeWidth();


     /**
     * Set the hexagon-stroke-width property.
     * <p>
     *     设置 Hexagon 描边宽度
     * */

    public void setHexagonStrokeWidth(float number) {
        checkThread();
        nativeSetHexagonStrokeWidth(number);
    }

    @Keep
    private native void nativeSetHexagonStrokeWidth(float number);

    @Keep
    private native void nativeSetHexagonStrokeWidthTransition(long duration, long delay);

    @Keep
    private native TransitionOptions nativeGetHexagonStrokeWidthTransition();


    /**
    * Get the hexagon-weight property, type of number
    * <p>
    *     获取hexagon-weight属性，类型为数字
    * */

    public PropertyValue<Float> getHexagonWeight() {
         checkThread();
         return new PropertyValue<>("hexagon-weight", nativeGetHexagonWeight());
     }

     @Keep
     private native Object nativeGetHexagonWeight();

     /**
     * Set a transition option for a hexagon's weight transition animation
     * <p>
     *     为hexagon的weight渐变动画设置一个转场选项
     * */

     public void setHexagonWeightTransition(@NonNull TransitionOptions options) {
         checkThread();
         nativeSetHexagonWeightTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetHexagonWeightTransition(long duration, long delay);


    /**
    * Get the transition options for a hexagon's weight transition animation
    * <p>
    *     获取 hexagon 权重过渡动画选项
    * */

    public TransitionOptions getHexagonWeightTransition() {
        checkThread();
        return nativeGetHexagonWeightTransition();
    }

    @Keep
    private native TransitionOptions nativeGetHexagonWeightTransition();



    /**
    * Set The parameter for a hexagon.
    * <p>
    *     设置属性给hexagon
    * */

    public HexagonLayer withProperties(@NonNull PropertyValue<?>... properties) {
        // Delegates to the base class and returns this, so it can be chained with withFilter or
        // withSourceLayer.
        setProperties(properties);
        return this;
    }


    /**
    * The source id feeding the layer.
    * <p>
    *     返回数据源 id
    * */
    @Nullable
    public String getSourceId() {
        checkThread();
        // May return null, as the annotation says.
        return nativeGetSourceId();
    }


    /**
    * Get the source layer.
    * <p>
    *     获取源图层
    * */

   @Nullable
   public String getSourceLayer() {
        checkThread();
        return nativeGetSourceLayer();
    }

     /**
     * Set the source layer.
     * <p>
     *     设置源图层
     * */

     public void setSourceLayer(@NonNull String sourceId) {
         checkThread();
         // The argument is passed as the source layer name.
         nativeSetSourceLayer(sourceId);
     }

    /**
    * Set the source layer and return this layer.
    *  <p>
    *      设置源图层
    * */
    public HexagonLayer withSourceLayer(@NonNull String sourceLayer) {
        // Runs the thread check through setSourceLayer and returns this for chaining.
        setSourceLayer(sourceLayer);
        return this;
    }

     public Expression getFilter() {
         checkThread();
         // A null element means no filter has been set on the native layer.
         final JsonElement element = nativeGetFilter();
         // If the filter hasn't been set, immediately return null
         if(element != null) {
             // Turns the JSON form back into an Expression tree.
             return Expression.Converter.convert(element);
         }
         return null;
     }

     /**
     * Set a Source filter as an expression value
     * <p>
     *     设置过滤条件
     * */

     public HexagonLayer withFilter(@NonNull Expression sourceFilter) {
         setFilter(sourceFilter);
         return this;
     }


     /**
     * Set a source filter as an expression value.
     * <p>
     *     设置过滤条件
     * */

     public void setFilter(@NonNull Expression sourceFilter) {
         checkThread();
         // The expression is serialized to its array form before it crosses to native.
         nativeSetFilter(sourceFilter.toArray());
     }


    /**
     * Finalization is done in native code, so the native peer is handled when this object is
     * collected.
     */
    @Override
    @Keep
    public native void finalize() throws Throwable;


}
