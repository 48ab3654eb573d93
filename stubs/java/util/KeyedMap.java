// Stand-in for the map SDK's small map under a second shrunk name; the same map as
// collection.KeyedMap.
package util;

public class KeyedMap<K, V> extends collection.KeyedMap<K, V> {
}
