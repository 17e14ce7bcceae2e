/*
 * Int wrappers over Math.max and Math.min.
 */
package me.solvobex.siegecore.util.math;

public class PMath {

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }
}
