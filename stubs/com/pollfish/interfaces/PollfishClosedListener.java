// Stand-in for the Pollfish SDK: told when the survey panel closed. Not the real SDK.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
