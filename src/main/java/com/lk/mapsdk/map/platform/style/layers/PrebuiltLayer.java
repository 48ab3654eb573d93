package com.lk.mapsdk.map.platform.style.layers;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * {@link PrebuiltLayer}预构建图层
 *
 */
public class PrebuiltLayer extends Layer {

    /**
     * Public and mutable. Only the id-based constructor writes them, so a layer built from a
     * native pointer leaves both null.
     */
    public String mSourceId;
    public String mLayerId;

    @Keep
    public PrebuiltLayer(long nativePtr){
        super(nativePtr);
    }

    /**
     * Create the prebuilt layer
     * <p>
     * 创建预构建层
     *
     * @param layerId the id of the prebuilt layer
     * @param sourceId the source id
     */
    @Keep
    public PrebuiltLayer(@NonNull String layerId, @NonNull String sourceId){
        this.mSourceId = sourceId;
        this.mLayerId = layerId;
        initialize(layerId,sourceId);
    }

    @Keep
    private native void initialize(@NonNull String layerId, @NonNull String sourceId);

    /**
     * Get the Shadow Display State of the prebuilt layer with the type boolean
     * <p>
     * 获取 预构建层的 阴影显示状态，类型为 boolean
     *
     * @return the shadow display state of the prebuilt layer
     */
     public PropertyValue<Boolean> getShadowDisplayState(){
        checkThread();
        // Unchecked cast of the native result. A mismatched type only shows up later, where the
        // value is read, as a ClassCastException.
        return (PropertyValue<Boolean>) nativeGetShadowDisplayState();
     }

    @Keep
    private native Object nativeGetShadowDisplayState();


    /**
     * Get the shadow intensity of the prebuilt layer
     * <p>
     * 获取预构建层阴影强度
     *
     * @param shadowIntensity not used
     * @return the shadow intensity of the prebuilt layer
     */
     public PropertyValue<Float> getShadowIntensity(float shadowIntensity){
         checkThread();
         // Unlike the other layers' getters, the native Object is cast directly rather than
         // wrapped under a property name.
         return (PropertyValue<Float>) nativeGetShadowIntensity();
     }

    @Keep
    private native Object nativeGetShadowIntensity();

    /**
     * Set the Shadow Display state for the prebuilt layer
     * <p>
     * 设置预构建层阴影显示状态
     *
     * @param displayState display state for the prebuilt layer
     *
     */
     public void setShadowDisplayState(boolean displayState){
        checkThread();
        // The boolean goes to native as given. Nothing is cached on the Java side, so the getter
        // always reads from native.
        nativeSetShadowDisplayState(displayState);
     }

    @Keep
    private native void nativeSetShadowDisplayState(boolean displayState);

    /**
     * Set the Shadow Intensity for the prebuilt layer
     * <p>
     * 设置预构建层阴影强度
     *
     * @param shadowIntensity Shadow Intensity for the prebuilt layer
     *
     */
    public void setShadowIndensity(float shadowIntensity){
        checkThread();
        nativeSetShadowIntensity(shadowIntensity);
    }

    @Keep
    private native void nativeSetShadowIntensity(float shadowIntensity);


    /**
     * Set properties for the prebuilt layer
     * <p>
     * 设置预构建层属性
     *
     * @param properties the properties to set
     *
     */
    public PrebuiltLayer withProperties(@NonNull PropertyValue<?>... properties) {
        // Delegates to the base class and returns this for chaining.
        setProperties(properties);
        return this;
    }

    @Override
    @Keep
    public native void finalize() throws Throwable;
  }
