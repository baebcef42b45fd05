// Stand-in for DODS's LRUMap (DODS is not served): a map in the order its entries were put;
// nothing is evicted from it.
package org.enhydra.dods.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUMap extends LinkedHashMap {
    public LRUMap() {
    }

    public LRUMap(Map map) {
        super(map);
    }
}
