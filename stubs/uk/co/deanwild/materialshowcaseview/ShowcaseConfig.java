// Stand-in for the MaterialShowcaseView library: settings for the next items of a sequence. Not the real library.
package uk.co.deanwild.materialshowcaseview;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class ShowcaseConfig {
    long delay;

    /** Milliseconds before the item shows. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** This stand-in draws no highlight, so the shape is not kept. */
    public void setShape(RectangleShape shape) {
    }
}
