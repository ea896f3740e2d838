// Stand-in for the MaterialShowcaseView library: a tutorial item, a layer over the whole window
// with a text and a dismiss button (no highlight of the target). Not the real library.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class MaterialShowcaseView extends FrameLayout {

    private MaterialShowcaseView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence contentText;
        private CharSequence dismissText;
        private int delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The layer covers the whole window, so the target is not kept. */
        public Builder setTarget(View target) {
            return this;
        }

        /** No highlight is drawn, so the shape is not kept. */
        public Builder setShape(RectangleShape shape) {
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            this.dismissText = dismissText;
            return this;
        }

        /** Milliseconds before the item shows. */
        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public MaterialShowcaseView show() {
            return show(null);
        }

        /** Adds the layer to the window after the delay; its button removes it, then runs onDismiss. */
        MaterialShowcaseView show(final Runnable onDismiss) {
            final MaterialShowcaseView view = new MaterialShowcaseView(activity);
            view.setBackgroundColor(Color.argb(200, 0, 0, 0));
            view.setClickable(true);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView content = new TextView(activity);
            content.setText(contentText);
            content.setTextColor(Color.WHITE);
            Button dismiss = new Button(activity);
            dismiss.setText(dismissText);
            dismiss.setOnClickListener(v -> {
                ((ViewGroup) view.getParent()).removeView(view);
                if (onDismiss != null) onDismiss.run();
            });
            box.addView(content);
            box.addView(dismiss);
            view.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            new Handler(Looper.getMainLooper()).postDelayed(() -> ((ViewGroup) activity.getWindow().getDecorView())
                    .addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)), delay);
            return view;
        }
    }
}
