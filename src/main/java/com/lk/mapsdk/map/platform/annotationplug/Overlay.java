package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

/**
 * Represents a overlay object.
 *
 * @param <T> Any implementation of geometry object
 */
public abstract class Overlay<T extends Geometry> {
  /**
   * Property key under which the constructor stores the feature id. getId reads it back from
   * there.
   */
  public static final String ID_KEY = "id";
  public T mGeometry;
  public JsonObject mJsonObject;
  public long mFeatureId;

  /**
   * Construct a overlay object with given properties and geometry.
   *
   * @param properties Properties object
   * @param geometry   Geometry object
   */
  public Overlay(JsonObject properties, T geometry) {
    // The id is written into the caller's properties object itself, so one JsonObject should not
    // be shared between overlays.
    mFeatureId = MapIdCreator.getId();
    mJsonObject = properties;
    mJsonObject.addProperty(ID_KEY, mFeatureId);
    mGeometry = geometry;
  }

  /**
   * Construct a Overlay.
   */
  public Overlay() {
  }

  /**
   * Get this overlay's geometry object.
   *
   * @return Geometry object
   */
  public T getGeometry() {
    // Throws instead of returning null when no geometry has been set, for example after the no-arg
    // constructor.
    if (mGeometry == null) {
      throw new IllegalStateException();
    }
    return mGeometry;
  }

  /**
   * Get this overlay's properties object.
   *
   * @return Properties object
   */
  public JsonObject getFeature() {
    return mJsonObject;
  }

  /**
   * Set this overlay's geometry
   *
   * @param g Geometry object
   */
  public void setGeometry(T g) {
    mGeometry = g;
  }

  /**
   * Get{@code Overlay}'s id.
   *
   * @return long value
   */
  public long getId() {
    // Matches getFeatureId as long as the "id" property is left as the constructor wrote it.
    JsonElement element = mJsonObject.get(ID_KEY);
    return element.getAsLong();
  }

  /**
   * Get{@link Overlay}'s feature id, assigned when it was constructed.
   *
   * @return long value.
   */
  public long getFeatureId() {
    return mFeatureId;
  }

  /**
   * Get {@link Overlay} name.
   *
   * @return the name of {@link Overlay}
   */
  public abstract String getName();

  public abstract Geometry getOffsetGeometry(
    NativeMap mapView, MoveDistancesObject distancesObject, float x, float y);

  /**
   * set the {@link Overlay} is draggable.
   */
  public abstract void setDraggable(boolean draggable);

  /**
   * whether {@link Overlay} is draggable.
   *
   * @return boolean value.
   */
  public abstract boolean isDraggable();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Overlay overlay = (Overlay<?>) o;

    // The properties include the id, so two overlays differ whenever their ids differ, even when
    // geometry and styling are the same.
    if (!mJsonObject.equals(overlay.mJsonObject)) {
      return false;
    }
    return mGeometry.equals(overlay.mGeometry);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals. Changing the properties or the geometry changes
    // the hash, so do not mutate an overlay while it is a key in a hash-based collection.
    int result = mJsonObject.hashCode();
    result = 31 * result + mGeometry.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return getName() + "{"
      + " geometry=" + mGeometry
      + ", properties=" + mJsonObject
      + "}";
  }
}
