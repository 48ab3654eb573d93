package com.lk.mapsdk.map.platform.style.layers;

import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class SkyLayer extends Layer {

    @Keep
    public SkyLayer(long nativePtr){
        // Wraps an existing native sky layer. The pointer goes to the base class, and initialize
        // is not called.
        super(nativePtr);
    }

    /**
     * Create a SkyLayer with the specific layer id
     * <p>
     * 创建具有特定layer id的 SkyLayer
     * <p>
     * @param id layer id
     * <p>
     * id 图层的id
     */
    @Keep
    public SkyLayer(@NonNull String id){
        // Only a layer id is needed. Unlike the other layers here, a sky layer takes no source id.
        initialize(id);
    }

    /**
     * Get the default Sky-atmosphere-color property, type of Color
     * <p>
     * 获得默认sky-atmosphere-color属性，类型为Color
     *
     * @return the default sky atmosphere color property of the Sky layer
     * <P>
     * sky图层的默认大气层属性
     */

    public PropertyValue<Color> getDefaultSkyAtmosphereColor() {
        checkThread();
        // The default getters use the same property names as the current-value getters. The two
        // kinds of PropertyValue share a name and differ only in the value read from native.
        return new PropertyValue<>("sky-atmosphere-color", nativeGetDefaultSkyAtmosphereColor());
    }

    @Keep
    private native Object nativeGetDefaultSkyAtmosphereColor();

    /**
     * get the default Sky-atmosphere-halo-color property, type of Color
     * <p>
     * 获取默认天空大气光环颜色 -> 颜色
     *
     * @return the default sky-atmosphere-halo-color of the sky layer
     * <p>
     * 天空图层默认的大气光环颜色
     */

    public PropertyValue<Color> getDefaultSkyAtmosphereHaloColor() {
        checkThread();
        // Same wrapping as the atmosphere color: the untyped native value is labelled
        // "sky-atmosphere-halo-color".
        return new PropertyValue<>("sky-atmosphere-halo-color", nativeGetDefaultSkyAtmosphereHaloColor());
    }

    @Keep
    private native Object nativeGetDefaultSkyAtmosphereHaloColor();

    /**
     * get the default Sky-atmosphere-sun position property (type of Number array)
     * <P>
     * 获取默认天空-大气层-太阳位置
     *
     * @return the default position of sky-atmosphere-sun of the sky layer
     * <p>
     * Sky图层 sky-atmosphere-sun 的默认位置
     */

    public PropertyValue<Float[]> getDefaultSkyAtmosphereSun() {
        checkThread();
        // The value is typed as Float[], but the wrap is unchecked. The element count and order
        // come only from native.
        return new PropertyValue<>("sky-atmosphere-sun",nativeGetDefaultSkyAtmosphereSun());
    }

    @Keep
    private native Object nativeGetDefaultSkyAtmosphereSun();

    /**
     * 获取默认天空-大气-太阳亮度
     *
     * @return 天空-大气层-太阳亮度的默认亮度
     *
     */

    public PropertyValue<Float> getDefaultSkyAtmosphereSunIntensity(){
        checkThread();
        // The sun intensity default is read the same way, as an untyped native value under its
        // property name.
        return new PropertyValue<>("sky-atmosphere-sun-intensity", nativeGetDefaultSkyAtmosphereSunIntensity());
    }
    @Keep
    private native Object nativeGetDefaultSkyAtmosphereSunIntensity();

    /**
     * Get the default Sky-gradient property, type of string.
     * <p>
     * 获取默认 sky-gradient 属性，类型为字符串
     * @return the default sky-gradient of the sky layer
     */

    public PropertyValue<String> getDefaultSkyGradient() {
        checkThread();
        // The default gradient is exposed as a String-typed PropertyValue. The wrap does not check
        // the native value's type.
        return new PropertyValue<>("sky-gradient", nativeGetDefaultSkyGradient());
    }

    @Keep
    private native Object nativeGetDefaultSkyGradient();

    /**
     * Get the default sky-gradient-center property (type of Number array)
     * <p>
     * 获取默认的天空渐变中心位置
     *
     * @return the default sky-gradient-center of the current layer
     * <p>
     * 获取当前层默认的 sky-gradient-center
     */

    public PropertyValue<Float[]> getDefaultSkyGradientCenter() {
        checkThread();
        // Typed as Float[] with the same unchecked wrap as the sun position.
        return new PropertyValue<>("sky-gradient-center",nativeGetDefaultSkyGradientCenter());
    }

     @Keep
     private native Object nativeGetDefaultSkyGradientCenter();

    /**
     * Get the default sky-gradient-radius of the current layer
     * <p>
     * 获取当前layer的默认 sky-gradient-radius
     *
     * @return the default sky-gradient-radius of the current layer
     * <p>
     * 图层中的当前的默认sky-gradient-radius
     */
    public PropertyValue<Float> getDefaultSkyGradientRadius() {
        checkThread();
        return new PropertyValue<>("sky-gradient-radius", nativeGetDefaultSkyGradientRadius());
    }


    @Keep
    private native Object nativeGetDefaultSkyGradientRadius();

    /**
     * Get the default sky-opacity of the current layer
     * <P>
     * 获取默认 sky-opacity 属性
     *
     * @return the default sky-opacity of the current layer
     */
    public PropertyValue<String> getDefaultSkyOpacity() {
        checkThread();
        // Typed as a String PropertyValue, while the radius and intensity getters use Float. The
        // native value is wrapped without any conversion.
        return new PropertyValue<>("sky-opacity", nativeGetDefaultSkyOpacity());
    }

    @Keep
    private native Object nativeGetDefaultSkyOpacity();

    /**
     * Get the default sky-type of the current layer
     * <P>
     * 默认获取sky-type,表示sky的渐变类型
     *
     * @return the default sky-type of the sky layer
     */
    public PropertyValue<String> getDefaultSkyType() {
        checkThread();
        // The default sky type is read fresh from native on each call. Nothing is cached in this
        // class.
        return new PropertyValue<>("sky-type",nativeGetDefaultSkyType());
    }

    @Keep
    private native Object nativeGetDefaultSkyType();

    /**
     * Get the sky-atmosphere-color of the current layer.
     * <p>
     * 获取当前图层的天空大气层颜色
     *
     * @return the current sky-atmosphere-color of the sky layer
     */

    public PropertyValue<Color> getSkyAtmosphereColor() {
        checkThread();
        // Reads the current value, which can differ from the default value read by
        // getDefaultSkyAtmosphereColor.
        return new PropertyValue<>("sky-atmosphere-color", nativeGetSkyAtmosphereColor());
    }

    @Keep
    private native Object nativeGetSkyAtmosphereColor();

    /**
     * Set the transition of sky-atmosphere-color
     * <P>
     * 设置天空-大气层颜色 渐变动画选项
     *
     * @param options the specific transition option
     */


    public void setSkyAtmosphereColorTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Only duration and delay cross to native, as two longs.
        nativeSetSkyAtmosphereColorTransition(options.getDuration(),options.getDelay());
    }

    @Keep
    private native void nativeSetSkyAtmosphereColorTransition(long duration, long delay);

    /**
     * Get the transition of sky-atmosphere-color
     * <P>
     * 获取天空-大气层颜色 渐变动画选项
     *
     * @return the transition options of sky-atmosphere-color
     */


    public TransitionOptions getSkyAtmosphereColorTransition() {
        checkThread();
        // Returns the options object built on the native side. No Java-side default is
        // substituted.
        return nativeGetSkyAtmosphereColorTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyAtmosphereColorTransition();


    /**
     * Get the sky-atmosphere-halo-color of the current layer
     * <p>
     * 获取当前图层的 sky-atmosphere-halo-color
     *
     * @return the sky-atmosphere-halo-color of the sky layer
     */

    public PropertyValue<Color> getSkyAtmosphereHaloColor() {
        checkThread();
        // Current halo color, named like its default counterpart so both can be matched by name.
        return new PropertyValue<>("sky-atmosphere-halo-color", nativeGetSkyAtmosphereHaloColor());
    }

    @Keep
    private native Object nativeGetSkyAtmosphereHaloColor();

    /**
     * Set the transition of sky-atmosphere-halo-color
     * <p>
     * 设置 sky-atmosphere-halo-color 的过渡选项
     *
     * @param options the specific transition option 具体的过渡选项
     */
    public void setSkyAtmosphereHaloColorTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Each transition setter runs the thread check before reaching native, like the property
        // getters.
        nativeSetSkyAtmosphereHaloColorTransition(options.getDuration(), options.getDelay());
    }
    @Keep
    private native void nativeSetSkyAtmosphereHaloColorTransition(long duration, long delay);

    /**
     * Get the transition of sky-atmosphere-halo-color
     * <p>
     * 获取 sky-atmosphere-halo-color 的过渡选项
     * @return the TransitionOptions of sky-atmosphere-halo-color of the sky layer
     */
    public TransitionOptions getSkyAtmosphereHaloColorTransition() {
        checkThread();
        return nativeGetSkyAtmosphereHaloColorTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyAtmosphereHaloColorTransition();

    /**
     * Get the sky-atmosphere-sun position of the current layer
     * <p>
     * 获取 sky图层 的太阳位置
     *
     * @return the sky-atmosphere-sun of the sky layer
     */

    public PropertyValue<Float[]> getSkyAtmosphereSun() {
        checkThread();
        // Current sun position. It uses the same unchecked Float[] wrap as the default getter.
        return new PropertyValue<>("sky-atmosphere-sun",nativeGetSkyAtmosphereSun());
    }

    @Keep
    private native Object nativeGetSkyAtmosphereSun();

    /**
     * Get the sky-atmosphere-sun-intensity property of the sky layer
     * <p>
     * 获取当前图层 sky-atmosphere-sun-intensity 属性
     *
     * @return the sky-atmosphere-sun-intensity property of the current sky layer
     */

    public PropertyValue<Float> getSkyAtmosphereSunIntensity() {
        checkThread();
        // Current sun intensity, read from native on every call.
        return new PropertyValue<>("sky-atmosphere-sun-intensity",nativeGetSkyAtmosphereSunIntensity());
    }

    @Keep
    private native Object nativeGetSkyAtmosphereSunIntensity();


    /**
     * Set the transition of sky-atmosphere-sun-intensity
     * <p>
     * 设置 sky图层中 sky-atmosphere-sun-intensity 的过渡选项
     *
     * @param options the specific transition option
     */

    public void setSkyAtmosphereSunIntensityTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Sets only the transition for intensity. The intensity value itself has no public setter
        // in this class and goes through withProperties.
        nativeSetSkyAtmosphereSunIntensityTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetSkyAtmosphereSunIntensityTransition(long duration, long delay);


    /**
     * Get the transition of sky-atmosphere-sun-intensity
     * <p>
     * 获取 sky-atmosphere-sun-intensity 的过渡选项
     *
     * @return the TransitionOptions of sky-atmosphere-sun-intensity
     */

    public TransitionOptions getSkyAtmosphereSunIntensityTransition() {
        checkThread();
        return nativeGetSkyAtmosphereSunIntensityTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyAtmosphereSunIntensityTransition();


    /**
     * Set the transition of sky-atmosphere-sun
     * <P>
     * 设置 sky-atmosphere-sun 的过渡选项
     *
     * @param options the specific transition option
     */
    public void setSkyAtmosphereSunTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Transition for the sun position. Duration and delay are passed as given, with no check
        // on their values.
        nativeSetSkyAtmosphereSunTransition(options.getDuration(),options.getDelay());
    }

    @Keep
    private native void nativeSetSkyAtmosphereSunTransition(long duration, long delay);

    /**
     * Get the transition of sky-atmosphere-sun
     * <p>
     * 获取 sky-atmosphere-sun 的过渡选项
     *
     * @return the TransitionOptions of sky-atmosphere-sun
     */

    public TransitionOptions getSkyAtmosphereSunTransition() {
        checkThread();
        return nativeGetSkyAtmosphereSunTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyAtmosphereSunTransition();


    /**
     * get the current layer of sky gradient
     * @return the current sky-gradient property of the sky layer
     * <P>
     * 当前图层的天空渐变
     */

    public PropertyValue<String> getSkyGradient() {
        checkThread();
        // Current gradient string, read straight from native.
        return new PropertyValue<>("sky-gradient", nativeGetSkyGradient());
    }
    @Keep
    private native Object nativeGetSkyGradient();

    /**
     * Get the sky-gradient-center of the current layer
     * <p>
     * 获取当前图层的天空渐变中心
     *
     * @return the sky-gradient-center of the sky layer
     */

    public PropertyValue<Float[]> getSkyGradientCenter() {
        checkThread();
        return new PropertyValue<>("sky-gradient-center",nativeGetSkyGradientCenter());
    }

    @Keep
    private native Object nativeGetSkyGradientCenter();

    /**
     * Set the transition of sky-gradient-center
     * <P>
     * 设置 sky-gradient-center 的过渡选项
     *
     * @param options the specific transition option
     */

    public void setSkyGradientCenterTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Same duration and delay split as the other transition setters.
        nativeSetSkyGradientCenterTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetSkyGradientCenterTransition(long duration, long delay);

    /**
     * Get the transition of sky-gradient-center
     * <P>
     * 获取 sky-gradient-center 的过渡选项
     *
     * @return TransitionOptions of the current sky gradient center
     */

    public TransitionOptions getSkyGradientCenterTransition() {
        checkThread();
        return nativeGetSkyGradientCenterTransition();
    }
    @Keep
    private native TransitionOptions nativeGetSkyGradientCenterTransition();

    /**
     * current layer of sky gradient radius
     * @return the sky-gradient-radius of the current layer
     * 当前图层的天空渐变半径
     */
    public PropertyValue<Float> getSkyGradientRadius() {
        checkThread();
        // Current gradient radius as a Float PropertyValue.
        return new PropertyValue<>("sky-gradient-radius", nativeGetSkyGradientRadius());
    }

    @Keep
    private native Object nativeGetSkyGradientRadius();

    /**
     * Set the transition of sky-gradient-radius
     * <P>
     * 设置 sky-gradient-radius 的过渡选项
     *
     * @param options the specific transition options
     */

    public void setSkyGradientRadiusTransition(@NonNull TransitionOptions options) {
        checkThread();
        nativeSetSkyGradientRadiusTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetSkyGradientRadiusTransition(long duration, long delay);

    /**
     * Get the transition of sky-gradient-radius
     * <P>
     * 获取 sky-gradient-radius 的过渡选项
     *
     * @return TransitionOptions of the sky-gradient-radius
     */

    public TransitionOptions getSkyGradientRadiusTransition() {
        checkThread();
        return nativeGetSkyGradientRadiusTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyGradientRadiusTransition();

    /**
     * Set the transition of sky-gradient
     * <P>
     * 设置 sky-gradient 的过渡选项
     *
     * @param options the specific transition option
     */
    public void setSkyGradientTransition(@NonNull TransitionOptions options) {
        checkThread();
        // Transition for the gradient itself, separate from the center and radius transitions.
        nativeSetSkyGradientTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetSkyGradientTransition(long duration, long delay);

    /**
     * Get the transition of sky-gradient
     * <P>
     * 获取 sky-gradient 的过渡选项
     *
     * @return TransitionOptions of sky-gradient
     */

    public TransitionOptions getSkyGradientTransition() {
        checkThread();
        return nativeGetSkyGradientTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyGradientTransition();

    /**
     * Get the sky-opacity of the current layer
     * <P>
     * 获取当前图层的 sky-opacity
     *
     * @return the sky-opacity of the sky layer
     */
    public PropertyValue<String> getSkyOpacity() {
        checkThread();
        // Current sky-opacity, typed as String like its default getter.
        return new PropertyValue<>("sky-opacity", nativeGetSkyOpacity());
    }

    @Keep
    private native Object nativeGetSkyOpacity();

    /**
     * set sky-opacity transition in specific parameters
     * 设置 sky-opacity 的过渡选项
     * @param options the specific transition option
     */

    public void setSkyOpacityTransition(@NonNull TransitionOptions options) {
        checkThread();
        nativeSetSkyOpacityTransition(options.getDuration(),options.getDelay());
    }
    @Keep
    private native void nativeSetSkyOpacityTransition(long duration, long delay);

    /**
     * return the animation option of the sky-opacity
     * 获取 sky-opacity 的过渡选项
     * @return sky-opacity animation option of current sky layer
     */
    public TransitionOptions getSkyOpacityTransition() {
        checkThread();
        return nativeGetSkyOpacityTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyOpacityTransition();

    /**
     * Get the sky-type of the current layer
     * <P>
     * 获取当前图层的 sky-type
     *
     * @return the sky-type of the sky layer
     */
    public PropertyValue<String> getSkyType() {
        checkThread();
        // Current sky type, wrapped under "sky-type" like the default value.
        return new PropertyValue<>("sky-type", nativeGetSkyType());
    }

    @Keep
    private native Object nativeGetSkyType();

    /**
     * Set the transition of sky-type
     * <P>
     * 设置 sky-type 的过渡选项
     *
     * @param options the specific transition option
     */
    public void setSkyTypeTransition(@NonNull TransitionOptions options) {
        checkThread();
        nativeSetSkyTypeTransition(options.getDuration(), options.getDelay());
    }

    @Keep
    private native void nativeSetSkyTypeTransition(long duration, long delay);

    /**
     * Get the transition of sky-type
     * <P>
     * 获取 sky-type 的过渡选项
     *
     * @return TransitionOptions of sky-type of the sky layer
     */
    public TransitionOptions getSkyTypeTransition() {
        checkThread();
        return nativeGetSkyTypeTransition();
    }

    @Keep
    private native TransitionOptions nativeGetSkyTypeTransition();


    /**
     * Set a set of properties for the sky layer
     * <P>
     * 设置天空图层的属性
     *
     * @param properties the properties to set
     * @return the current sky layer
     */
    public SkyLayer withProperties(@NonNull PropertyValue<?>... properties) {
        // This is the only way shown here to change the sky values themselves. It delegates to the
        // base class and returns this.
        setProperties(properties);
        return this;
    }


    /**
     * Public and kept for native lookup. The id constructor calls it once.
     */
    @Keep
    public native void initialize(String id);

    @Override
    @Keep
    public native void finalize() throws Throwable;
}
