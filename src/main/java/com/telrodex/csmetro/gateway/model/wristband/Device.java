/*
 * Wristband device model holding only a name, exposed through a getter.
 */
package com.telrodex.csmetro.gateway.model.wristband;

public class Device {
    private String name;

    public String getName() { return name; }
}
