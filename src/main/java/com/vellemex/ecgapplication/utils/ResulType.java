/*
 * Four result levels, each pairing an integer index with the same number as a string code.
 */
package com.vellemex.ecgapplication.utils;

public enum ResulType {

    HEALTHY(0,"0"),ALERT(1,"1"),STRESS(2,"2"),SERIOUS(3,"3");

    private int index;
    private String value;

    ResulType(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order; "2" yields STRESS, while an unknown or null value
     * yields null.
     */
    public static ResulType resulTypeByValue(String value) {

        ResulType[] types = ResulType.values();
        for (int i = 0; i < types.length; i++) {
            ResulType resulType = types[i];
            if (resulType.getValue().equals(value)) {
                return resulType;
            }
        }

        return null;
    }


}
