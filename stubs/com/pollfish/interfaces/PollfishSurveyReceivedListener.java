// Stand-in for the Pollfish SDK: told when a survey is ready to show. Not the real SDK.
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
    void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}
