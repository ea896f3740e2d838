// Stand-in for the MaterialShowcaseView library: the rectangle a tutorial item highlights. This
// stand-in draws no highlight, so the shape only exists to be passed. Not the real library.
package uk.co.deanwild.materialshowcaseview.shape;

public class RectangleShape {
    public RectangleShape(int width, int height) {
    }
}
