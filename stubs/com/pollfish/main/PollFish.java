// Stand-in for the Pollfish SDK: surveys reported through the listeners, on the main thread.
// No survey is available unless a test offers one (offerSurvey); a shown survey is finished by
// completeSurvey. Not the real SDK.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish {
    private static Integer offeredPrice;
    private static ParamsBuilder params;
    private static boolean shown;

    private PollFish() {
    }

    /** Looks for a survey: onPollfishSurveyReceived if one is offered, else onPollfishSurveyNotAvailable. */
    public static void initWith(Activity activity, ParamsBuilder paramsBuilder) {
        params = paramsBuilder;
        final Integer price = offeredPrice;
        post(() -> {
            if (price != null) {
                if (paramsBuilder.surveyReceivedListener != null) paramsBuilder.surveyReceivedListener.onPollfishSurveyReceived(false, price);
            } else if (paramsBuilder.surveyNotAvailableListener != null) {
                paramsBuilder.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
            }
        });
    }

    public static void show() {
        shown = offeredPrice != null;
    }

    public static void hide() {
        shown = false;
    }

    /** Only tests call this: makes a survey paying surveyPrice available to the next initWith. */
    public static void offerSurvey(int surveyPrice) {
        offeredPrice = surveyPrice;
    }

    /** Only tests call this: the user finishes the shown survey (completed, then closed); it is used up. */
    public static void completeSurvey() {
        if (!shown) return;
        final int price = offeredPrice;
        final ParamsBuilder current = params;
        offeredPrice = null;
        shown = false;
        post(() -> {
            if (current.surveyCompletedListener != null) current.surveyCompletedListener.onPollfishSurveyCompleted(false, price);
            if (current.closedListener != null) current.closedListener.onPollfishClosed();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class ParamsBuilder {
        private PollfishSurveyReceivedListener surveyReceivedListener;
        private PollfishSurveyCompletedListener surveyCompletedListener;
        private PollfishClosedListener closedListener;
        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;

        public ParamsBuilder(String apiKey) {
        }

        /** Place of the survey indicator; no indicator is drawn here. */
        public ParamsBuilder indicatorPadding(int padding) {
            return this;
        }

        /** Live surveys instead of test ones; there are only offered ones here. */
        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        /** The app shows the survey itself (show()) instead of an indicator. */
        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            surveyReceivedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener) {
            surveyCompletedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            closedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            surveyNotAvailableListener = listener;
            return this;
        }

        /** Every user fits the offered survey here, so this listener is never told. */
        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
