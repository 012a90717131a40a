/*
 * Class with no fields or behaviour beyond an empty public constructor.
 */
package com.rentara.charting.data;

public class RealmECGEntry {


    public RealmECGEntry() {

    }


}
