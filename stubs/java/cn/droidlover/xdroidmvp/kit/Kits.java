// Stand-in for cn.droidlover.xdroidmvp's Kits (library not served): emptiness checks.
package cn.droidlover.xdroidmvp.kit;

import java.util.Collection;
import java.util.Map;

public class Kits {

    public static class Empty {

        public static boolean check(Object obj) {
            return obj == null;
        }

        public static boolean check(String str) {
            return str == null || str.isEmpty();
        }

        public static boolean check(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }

        public static boolean check(Map<?, ?> map) {
            return map == null || map.isEmpty();
        }
    }
}
