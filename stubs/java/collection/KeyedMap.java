// Stand-in for the map SDK's small map (kept under this package name by the shrinker): keys and
// values in insertion order, with the entry count in the field size.
package collection;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class KeyedMap<K, V> extends AbstractMap<K, V> {

    public final List<K> keys = new ArrayList<>();
    public final List<V> values = new ArrayList<>();
    public int size;

    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            if (Objects.equals(keys.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        size = keys.size();
        return null;
    }

    @Override
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public V remove(Object key) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        return removeAt(index);
    }

    public V removeAt(int index) {
        keys.remove(index);
        V old = values.remove(index);
        size = keys.size();
        return old;
    }

    @Override
    public void clear() {
        keys.clear();
        values.clear();
        size = 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new MapEntrySet<>(this);
    }
}
