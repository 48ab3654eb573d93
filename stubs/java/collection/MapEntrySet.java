// Stand-in for the map SDK's entry view of KeyedMap (kept under this package name by the
// shrinker).
package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet<K, V> extends AbstractSet<Map.Entry<K, V>> {

    public final KeyedMap<K, V> map;

    public MapEntrySet(KeyedMap<K, V> map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            int index;
            boolean removable;

            @Override
            public boolean hasNext() {
                return index < map.size;
            }

            @Override
            public Map.Entry<K, V> next() {
                Map.Entry<K, V> entry = new AbstractMap.SimpleEntry<K, V>(map.keys.get(index), map.values.get(index)) {
                    @Override
                    public V setValue(V value) {
                        int at = map.indexOfKey(getKey());
                        map.values.set(at, value);
                        return super.setValue(value);
                    }
                };
                index++;
                removable = true;
                return entry;
            }

            @Override
            public void remove() {
                if (!removable) {
                    throw new IllegalStateException();
                }
                index--;
                map.removeAt(index);
                removable = false;
            }
        };
    }
}
