/*
 * Builds an immutable hash value: the builder starts at 3 and each add computes hash * 7 +
 * obj.hashCode(), so hashes 1 then 2 give 22, then 156.
 */
package com.mobile.skustack.utils;

public class Hashcode {

    private final int hash;

    public static class HashcodeBuilder {

        private int hash = 3;

        public HashcodeBuilder add(Object obj) {
            hash = hash * 7 + obj.hashCode();

            return this;
        }

        public Hashcode build() {
            return new Hashcode(this);
        }
    }

    public Hashcode(HashcodeBuilder builder) {
        this.hash = builder.hash;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
