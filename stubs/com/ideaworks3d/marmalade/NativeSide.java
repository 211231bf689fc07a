/*
 * Stand-in for Marmalade's native side, which receives s3eAppodealAds.nativeCallback. The engine's
 * native code is not rebuilt here: this Robolectric shadow, registered in robolectric.properties,
 * keeps each ordinal it receives, in order, in received.
 */
package com.ideaworks3d.marmalade;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "s3eAppodealAds")
public class NativeSide {
    public static final List<Integer> received = new ArrayList<>();

    @Implementation
    protected void nativeCallback(int cb) {
        received.add(cb);
    }
}
