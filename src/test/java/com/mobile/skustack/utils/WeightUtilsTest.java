/*
 * Checks conversions between a total in ounces and a pounds-and-ounces pair, in both directions,
 * for whole and fractional values.
 */
package com.mobile.skustack.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The product dimension card and the scale read weights as pounds and ounces through these rules. */
public class WeightUtilsTest {

    @Test
    public void splitsOuncesIntoPoundsAndOunces() {
        // 35.7 oz should give 2 lb (32 oz) plus 3 whole ounces, with the fraction dropped.
        assertArrayEquals(new int[] {2, 3}, WeightUtils.getWeightAndOuncesArray(35.7));
        float[] exact = WeightUtils.getWeightAndOuncesFloatArray(35.5);
        assertEquals(2f, exact[0], 0f);
        assertEquals(3.5f, exact[1], 0.0001f);
    }

    @Test
    public void joinsPoundsAndOuncesIntoOunces() {
        // 1.5 lb times 16 is 24 oz, plus 3 gives 27.
        assertEquals(27, WeightUtils.getTotalOzs(1.5, 3));
        assertEquals(27.5, WeightUtils.getTotalOzsDouble(1.5, 3.5), 1e-9);
        assertEquals(2.0, WeightUtils.convertOzsToPounds(32), 1e-9);
    }
}
