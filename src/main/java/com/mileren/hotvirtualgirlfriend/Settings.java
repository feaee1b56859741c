/*
 * Ad config carried between activities as the config intent extra; unset fields stay false and
 * null.
 */
package com.mileren.hotvirtualgirlfriend;

import java.io.Serializable;

public class Settings implements Serializable {

    public boolean bannerOn;
    public boolean interstitialOn;
    public String bannerUnitId;
    public String interstitialUnitId;
}
