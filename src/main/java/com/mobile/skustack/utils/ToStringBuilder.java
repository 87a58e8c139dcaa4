/*
 * Formats maps as multi-line text for logging. toString writes a dashed header with the class
 * name, then one key: value line for each String-keyed entry. ToStringNode does the same for its
 * own map, with an indented, name-prefixed margin. Both remove entries as they go, so each map can
 * be printed only once.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"All", "CanBeFinal"})
public class ToStringBuilder {

    public ToStringBuilder () {

    }

    public String toString (final Class<?> parentClass, Map<String, Object> map) {
        final StringBuilder str = new StringBuilder();
        try {
            str.append("\n");
            str.append("----------------------------------");
            str.append("\n");
            str.append(parentClass.getSimpleName());
            str.append(": ");
            str.append("\n");

            // Lines follow the map's own iteration order, which for a HashMap is not insertion
            // order.
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                if (pair.getKey() instanceof String) {
                    String key = pair.getKey().toString();
                    Object value = pair.getValue();
                    str.append(key);
                    str.append(": ");
                    str.append(value);
                    str.append("\n");
                }
                // Every entry is removed, whether or not its key is a String, so the caller's map
                // is empty afterwards.
                it.remove(); // avoids a ConcurrentModificationException
            }
            return str.toString();
        }
        catch (Exception e) {
            // On failure, the partial text built so far is returned.
            Trace.printStackTrace(parentClass, e);
        }
        return str.toString();
    }

    public static class ToStringNode {

        public String nodeName = "";
        public Map<String, Object> map;

        public ToStringNode () {
            map = new HashMap<>();
        }

        public ToStringNode (final String nodeName) {
            this();
            this.nodeName = nodeName;
        }

        public void put (final String key, final Object value) {
            map.put(key, value);
        }

        @Override
        public String toString () {
            final StringBuilder str = new StringBuilder();
            try {
                str.append("\n");
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    if (pair.getKey() instanceof String) {
                        String key = pair.getKey().toString();
                        Object value = pair.getValue();
                        String margin = "    ";
                        if (nodeName.length() > 0)
                            margin += nodeName;
                        str.append(margin).append(key).append(": ").append(value).append("\n");
                    }
                    // A second toString call finds the map empty and returns just a newline.
                    it.remove(); // avoids a ConcurrentModificationException
                }
                return str.toString();
            }
            catch (Exception e) {
                Trace.printStackTrace(ToStringNode.class, e);
            }
            return str.toString();
        }

    } // end of ToStringNode
}
