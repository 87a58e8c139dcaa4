/*
 * Picks a random integer from min to max, both inclusive, using a new Random on each call.
 */
package com.mobile.skustack.utils;

import java.util.Random;

public class RandomGenerator {

  public static int generateIntegerBetween( int min, int max ) {
    Random rn = new Random();
    int range = max - min + 1;
    int randomNum = rn.nextInt(range) + min;
    return randomNum;
  }
}
