/*
 * Accumulates a hash by multiplication: each append sets hash to hash * (primeTwo +
 * arg.hashCode()), so 17 * (31 + 2) gives 561.
 */
package com.mobile.skustack.utils;

public class HashCodeBuilderOld {
   private int hash;
   private int primeTwo;

   public HashCodeBuilderOld(int primeOne, int primeTwo) {
      this.hash = primeOne;
      this.primeTwo = primeTwo;
   }

   public void append(Object arg) {
      hash *= primeTwo + arg.hashCode();
   }

   public int toHash() {
      return hash;
   }
}
