// Stands in for the CloverETL engine.
package org.jetel.util.string;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
