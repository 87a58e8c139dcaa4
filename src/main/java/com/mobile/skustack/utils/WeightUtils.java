/*
 * Converts weights between pounds and ounces at 16 ounces per pound, and splits an ounce total
 * into whole pounds and the ounces left over.
 */
package com.mobile.skustack.utils;

public class WeightUtils {

    public final static double POUNDS = 0.0625; // 1 OUNCE = 0.0625 POUNDS
    public final static double OZS = 16; // 1 POUNDS = 16 OUNCES


    public WeightUtils () {}

    // converts from ounces to pounds
    public static double convertOzsToPounds (final double ounces) {
        return ounces * POUNDS;
    }

    public static double convertPoundsToOzs (final double pounds) {
        return pounds * OZS;
    }

    public static int getTotalOzs (final double pounds, final double ounces) {
        // The pounds part is truncated before the ounces are added: 1.3 lb and 2.5 oz give 20 +
        // 2.5 = 22.5, returned as 22, while getTotalOzsDouble gives 23.3.
        final double totalOzs = (int) (pounds * OZS) + ounces;
        return (int) totalOzs;
    }

    public static double getTotalOzsDouble (final double pounds, final double ounces) {
        final double totalOzs = pounds * OZS + ounces;
        return totalOzs;
    }

    public static int[] getWeightAndOuncesArray (double totalWeightOz) {
        int[] poundsAndOzsArr = new int[2];
        poundsAndOzsArr[0] = (int) (totalWeightOz / OZS); // pounds
        // For example, 37.5 oz gives 2 pounds and 5 ounces here, or 2 pounds and 5.5 ounces in the
        // float variant.
        poundsAndOzsArr[1] = (int) (totalWeightOz % OZS); // calculate ounces
        return poundsAndOzsArr;
    }

    public static float[] getWeightAndOuncesFloatArray (double totalWeightOz) {
        float[] poundsAndOzsArr = new float[2];
        poundsAndOzsArr[0] = (int) (totalWeightOz / OZS);
        poundsAndOzsArr[1] = (float) (totalWeightOz % OZS);
        return poundsAndOzsArr;
    }
}
