package com.mileren.hotvirtualgirlfriend;

import java.io.Serializable;

public class Settings implements Serializable {

    // Banner on, interstitial on, then their unit ids
    public boolean musicOn;
    public boolean vibrationOn;
    public String userName;
    public String token;
}
