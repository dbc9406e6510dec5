/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * one ad network's entry in the configuration.
 */
package com.adsmogo.model.obj;

public class Ration {
    public String key;
    public boolean testmodel;
    public String name;
    public int timeOut;
}
