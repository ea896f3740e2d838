// Stand-in for the MaterialShowcaseView library: tutorial items shown one after the other. Not the real library.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final List<MaterialShowcaseView.Builder> items = new ArrayList<>();
    private ShowcaseConfig config;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    /** Applies to the items added after it. */
    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView.Builder item = new MaterialShowcaseView.Builder(activity)
                .setTarget(target).setContentText(content).setDismissText(dismissText);
        if (config != null) item.setDelay((int) config.delay);
        items.add(item);
        return this;
    }

    /** Shows the first item; dismissing one shows the next. */
    public void start() {
        showFrom(0);
    }

    private void showFrom(final int index) {
        if (index < items.size()) {
            items.get(index).show(() -> showFrom(index + 1));
        }
    }
}
