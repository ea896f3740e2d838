// Stand-in for the Pollfish SDK: told when the user does not fit the survey. Not the real SDK.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
