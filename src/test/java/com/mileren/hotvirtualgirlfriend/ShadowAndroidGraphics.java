/*
 * Makes libGDX's AndroidGraphics report GL ES 2.0 support under Robolectric, which has no GL to
 * check, so libGDX proceeds as on a capable device.
 */
package com.mileren.hotvirtualgirlfriend;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
