// Stand-in for the Pollfish SDK: told when no survey is available. Not the real SDK.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
