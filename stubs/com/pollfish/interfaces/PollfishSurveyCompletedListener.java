// Stand-in for the Pollfish SDK: told when the user finished the survey. Not the real SDK.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice);
}
