/*
 * Turns & codes into § codes, either for one string or for each entry of a list, which returns a
 * new list.
 */
package me.solvobex.siegecore.util.format;

import java.util.ArrayList;
import java.util.List;

public class PFormat {

    // & colour codes to §
    public static String format(String s) {
        // For example, &aNext becomes §aNext, while &z stays as it is.
        return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static List<String> format(List<String> list) {
        List<String> formatList = new ArrayList<>();
        for(String s : list) formatList.add(format(s));
        return formatList;
    }
}
