/*
 * Binds an activity's image views to its fields from a given root view. The constructor looks up
 * fifty "ball" images, fifty matching "cliqued" images and one back button by resource id, and
 * stores each in a field of the activity. Each lookup goes through ButterKnife's Utils, which
 * throws an IllegalStateException naming the field when the id is not found under the root or the
 * view found is not an ImageView. Construction therefore either fills every field or stops at the
 * first failure, leaving the earlier fields set. After construction the binding keeps only the
 * activity reference, which a single unbind call drops.
 */
package com.quavatia.opium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object and release it through
 * unbind. Each instance serves one activity, and unbind can succeed only once per instance.
 */
public class Euromillion_activity_ViewBinding implements Unbinder {

  /**
   * Holds the activity passed to the constructor; unbind clears it.
   */
  private Euromillion_activity activity;

  /**
   * Preconditions: activity must be non-null, since the first field assignment would otherwise
   * throw a NullPointerException. The view must be the root of a layout that already contains all
   * 101 ids used below (50 ball ids, 50 cliqued ids and back_button), so this runs after the
   * layout is inflated or set. The activity reference is stored before any lookup, but if a lookup
   * throws, the constructor never returns and the half-built binding is unreachable.
   */
  public Euromillion_activity_ViewBinding(Euromillion_activity activity, View view) {
    this.activity = activity;
    // Each field mBall_N takes the view with id ball_N, with the same N from 1 to 50. The quoted
    // string is only the description used in the failure message, so a missing ball_7 is reported
    // as "field 'mBall_7'". Adding another ball means adding a field on the activity, an id in the
    // layout and a matching line here, or the lookup fails at startup.
    activity.mBall_1 = Utils.findRequiredViewAsType(view, R.id.ball_1, "field 'mBall_1'", ImageView.class);
    activity.mBall_2 = Utils.findRequiredViewAsType(view, R.id.ball_2, "field 'mBall_2'", ImageView.class);
    activity.mBall_3 = Utils.findRequiredViewAsType(view, R.id.ball_3, "field 'mBall_3'", ImageView.class);
    activity.mBall_4 = Utils.findRequiredViewAsType(view, R.id.ball_4, "field 'mBall_4'", ImageView.class);
    activity.mBall_5 = Utils.findRequiredViewAsType(view, R.id.ball_5, "field 'mBall_5'", ImageView.class);
    activity.mBall_6 = Utils.findRequiredViewAsType(view, R.id.ball_6, "field 'mBall_6'", ImageView.class);
    activity.mBall_7 = Utils.findRequiredViewAsType(view, R.id.ball_7, "field 'mBall_7'", ImageView.class);
    activity.mBall_8 = Utils.findRequiredViewAsType(view, R.id.ball_8, "field 'mBall_8'", ImageView.class);
    activity.mBall_9 = Utils.findRequiredViewAsType(view, R.id.ball_9, "field 'mBall_9'", ImageView.class);
    activity.mBall_10 = Utils.findRequiredViewAsType(view, R.id.ball_10, "field 'mBall_10'", ImageView.class);
    activity.mBall_11 = Utils.findRequiredViewAsType(view, R.id.ball_11, "field 'mBall_11'", ImageView.class);
    activity.mBall_12 = Utils.findRequiredViewAsType(view, R.id.ball_12, "field 'mBall_12'", ImageView.class);
    activity.mBall_13 = Utils.findRequiredViewAsType(view, R.id.ball_13, "field 'mBall_13'", ImageView.class);
    activity.mBall_14 = Utils.findRequiredViewAsType(view, R.id.ball_14, "field 'mBall_14'", ImageView.class);
    activity.mBall_15 = Utils.findRequiredViewAsType(view, R.id.ball_15, "field 'mBall_15'", ImageView.class);
    activity.mBall_16 = Utils.findRequiredViewAsType(view, R.id.ball_16, "field 'mBall_16'", ImageView.class);
    activity.mBall_17 = Utils.findRequiredViewAsType(view, R.id.ball_17, "field 'mBall_17'", ImageView.class);
    activity.mBall_18 = Utils.findRequiredViewAsType(view, R.id.ball_18, "field 'mBall_18'", ImageView.class);
    activity.mBall_19 = Utils.findRequiredViewAsType(view, R.id.ball_19, "field 'mBall_19'", ImageView.class);
    activity.mBall_20 = Utils.findRequiredViewAsType(view, R.id.ball_20, "field 'mBall_20'", ImageView.class);
    activity.mBall_21 = Utils.findRequiredViewAsType(view, R.id.ball_21, "field 'mBall_21'", ImageView.class);
    activity.mBall_22 = Utils.findRequiredViewAsType(view, R.id.ball_22, "field 'mBall_22'", ImageView.class);
    activity.mBall_23 = Utils.findRequiredViewAsType(view, R.id.ball_23, "field 'mBall_23'", ImageView.class);
    activity.mBall_24 = Utils.findRequiredViewAsType(view, R.id.ball_24, "field 'mBall_24'", ImageView.class);
    activity.mBall_25 = Utils.findRequiredViewAsType(view, R.id.ball_25, "field 'mBall_25'", ImageView.class);
    activity.mBall_26 = Utils.findRequiredViewAsType(view, R.id.ball_26, "field 'mBall_26'", ImageView.class);
    activity.mBall_27 = Utils.findRequiredViewAsType(view, R.id.ball_27, "field 'mBall_27'", ImageView.class);
    activity.mBall_28 = Utils.findRequiredViewAsType(view, R.id.ball_28, "field 'mBall_28'", ImageView.class);
    activity.mBall_29 = Utils.findRequiredViewAsType(view, R.id.ball_29, "field 'mBall_29'", ImageView.class);
    activity.mBall_30 = Utils.findRequiredViewAsType(view, R.id.ball_30, "field 'mBall_30'", ImageView.class);
    activity.mBall_31 = Utils.findRequiredViewAsType(view, R.id.ball_31, "field 'mBall_31'", ImageView.class);
    activity.mBall_32 = Utils.findRequiredViewAsType(view, R.id.ball_32, "field 'mBall_32'", ImageView.class);
    activity.mBall_33 = Utils.findRequiredViewAsType(view, R.id.ball_33, "field 'mBall_33'", ImageView.class);
    activity.mBall_34 = Utils.findRequiredViewAsType(view, R.id.ball_34, "field 'mBall_34'", ImageView.class);
    activity.mBall_35 = Utils.findRequiredViewAsType(view, R.id.ball_35, "field 'mBall_35'", ImageView.class);
    activity.mBall_36 = Utils.findRequiredViewAsType(view, R.id.ball_36, "field 'mBall_36'", ImageView.class);
    activity.mBall_37 = Utils.findRequiredViewAsType(view, R.id.ball_37, "field 'mBall_37'", ImageView.class);
    activity.mBall_38 = Utils.findRequiredViewAsType(view, R.id.ball_38, "field 'mBall_38'", ImageView.class);
    activity.mBall_39 = Utils.findRequiredViewAsType(view, R.id.ball_39, "field 'mBall_39'", ImageView.class);
    activity.mBall_40 = Utils.findRequiredViewAsType(view, R.id.ball_40, "field 'mBall_40'", ImageView.class);
    activity.mBall_41 = Utils.findRequiredViewAsType(view, R.id.ball_41, "field 'mBall_41'", ImageView.class);
    activity.mBall_42 = Utils.findRequiredViewAsType(view, R.id.ball_42, "field 'mBall_42'", ImageView.class);
    activity.mBall_43 = Utils.findRequiredViewAsType(view, R.id.ball_43, "field 'mBall_43'", ImageView.class);
    activity.mBall_44 = Utils.findRequiredViewAsType(view, R.id.ball_44, "field 'mBall_44'", ImageView.class);
    activity.mBall_45 = Utils.findRequiredViewAsType(view, R.id.ball_45, "field 'mBall_45'", ImageView.class);
    activity.mBall_46 = Utils.findRequiredViewAsType(view, R.id.ball_46, "field 'mBall_46'", ImageView.class);
    activity.mBall_47 = Utils.findRequiredViewAsType(view, R.id.ball_47, "field 'mBall_47'", ImageView.class);
    activity.mBall_48 = Utils.findRequiredViewAsType(view, R.id.ball_48, "field 'mBall_48'", ImageView.class);
    activity.mBall_49 = Utils.findRequiredViewAsType(view, R.id.ball_49, "field 'mBall_49'", ImageView.class);
    activity.mBall_50 = Utils.findRequiredViewAsType(view, R.id.ball_50, "field 'mBall_50'", ImageView.class);
    // These fields pair mClicked_ball_N with the id cliqued_ball_N, with the same N from 1 to 50.
    // The id spelling differs from the field spelling, so searching the layout for the field name
    // will not find the view. Each of these views is looked up separately from its mBall_N
    // counterpart, so each ball accounts for two required views in the layout. A layout with 50
    // ball ids but, say, 49 cliqued ids fails here at cliqued_ball_50.
    activity.mClicked_ball_1 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_1, "field 'mClicked_ball_1'", ImageView.class);
    activity.mClicked_ball_2 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_2, "field 'mClicked_ball_2'", ImageView.class);
    activity.mClicked_ball_3 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_3, "field 'mClicked_ball_3'", ImageView.class);
    activity.mClicked_ball_4 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_4, "field 'mClicked_ball_4'", ImageView.class);
    activity.mClicked_ball_5 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_5, "field 'mClicked_ball_5'", ImageView.class);
    activity.mClicked_ball_6 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_6, "field 'mClicked_ball_6'", ImageView.class);
    activity.mClicked_ball_7 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_7, "field 'mClicked_ball_7'", ImageView.class);
    activity.mClicked_ball_8 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_8, "field 'mClicked_ball_8'", ImageView.class);
    activity.mClicked_ball_9 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_9, "field 'mClicked_ball_9'", ImageView.class);
    activity.mClicked_ball_10 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_10, "field 'mClicked_ball_10'", ImageView.class);
    activity.mClicked_ball_11 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_11, "field 'mClicked_ball_11'", ImageView.class);
    activity.mClicked_ball_12 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_12, "field 'mClicked_ball_12'", ImageView.class);
    activity.mClicked_ball_13 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_13, "field 'mClicked_ball_13'", ImageView.class);
    activity.mClicked_ball_14 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_14, "field 'mClicked_ball_14'", ImageView.class);
    activity.mClicked_ball_15 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_15, "field 'mClicked_ball_15'", ImageView.class);
    activity.mClicked_ball_16 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_16, "field 'mClicked_ball_16'", ImageView.class);
    activity.mClicked_ball_17 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_17, "field 'mClicked_ball_17'", ImageView.class);
    activity.mClicked_ball_18 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_18, "field 'mClicked_ball_18'", ImageView.class);
    activity.mClicked_ball_19 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_19, "field 'mClicked_ball_19'", ImageView.class);
    activity.mClicked_ball_20 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_20, "field 'mClicked_ball_20'", ImageView.class);
    activity.mClicked_ball_21 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_21, "field 'mClicked_ball_21'", ImageView.class);
    activity.mClicked_ball_22 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_22, "field 'mClicked_ball_22'", ImageView.class);
    activity.mClicked_ball_23 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_23, "field 'mClicked_ball_23'", ImageView.class);
    activity.mClicked_ball_24 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_24, "field 'mClicked_ball_24'", ImageView.class);
    activity.mClicked_ball_25 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_25, "field 'mClicked_ball_25'", ImageView.class);
    activity.mClicked_ball_26 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_26, "field 'mClicked_ball_26'", ImageView.class);
    activity.mClicked_ball_27 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_27, "field 'mClicked_ball_27'", ImageView.class);
    activity.mClicked_ball_28 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_28, "field 'mClicked_ball_28'", ImageView.class);
    activity.mClicked_ball_29 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_29, "field 'mClicked_ball_29'", ImageView.class);
    activity.mClicked_ball_30 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_30, "field 'mClicked_ball_30'", ImageView.class);
    activity.mClicked_ball_31 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_31, "field 'mClicked_ball_31'", ImageView.class);
    activity.mClicked_ball_32 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_32, "field 'mClicked_ball_32'", ImageView.class);
    activity.mClicked_ball_33 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_33, "field 'mClicked_ball_33'", ImageView.class);
    activity.mClicked_ball_34 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_34, "field 'mClicked_ball_34'", ImageView.class);
    activity.mClicked_ball_35 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_35, "field 'mClicked_ball_35'", ImageView.class);
    activity.mClicked_ball_36 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_36, "field 'mClicked_ball_36'", ImageView.class);
    activity.mClicked_ball_37 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_37, "field 'mClicked_ball_37'", ImageView.class);
    activity.mClicked_ball_38 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_38, "field 'mClicked_ball_38'", ImageView.class);
    activity.mClicked_ball_39 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_39, "field 'mClicked_ball_39'", ImageView.class);
    activity.mClicked_ball_40 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_40, "field 'mClicked_ball_40'", ImageView.class);
    activity.mClicked_ball_41 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_41, "field 'mClicked_ball_41'", ImageView.class);
    activity.mClicked_ball_42 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_42, "field 'mClicked_ball_42'", ImageView.class);
    activity.mClicked_ball_43 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_43, "field 'mClicked_ball_43'", ImageView.class);
    activity.mClicked_ball_44 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_44, "field 'mClicked_ball_44'", ImageView.class);
    activity.mClicked_ball_45 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_45, "field 'mClicked_ball_45'", ImageView.class);
    activity.mClicked_ball_46 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_46, "field 'mClicked_ball_46'", ImageView.class);
    activity.mClicked_ball_47 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_47, "field 'mClicked_ball_47'", ImageView.class);
    activity.mClicked_ball_48 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_48, "field 'mClicked_ball_48'", ImageView.class);
    activity.mClicked_ball_49 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_49, "field 'mClicked_ball_49'", ImageView.class);
    activity.mClicked_ball_50 = Utils.findRequiredViewAsType(view, R.id.cliqued_ball_50, "field 'mClicked_ball_50'", ImageView.class);
    // The back button is also required to be an ImageView. It may be an ImageView subclass such as
    // ImageButton, but not a plain Button. Only the reference is stored here: no click listener is
    // attached in this class, so any handling of taps must be set up elsewhere.
    activity.mBack_button = Utils.findRequiredViewAsType(view, R.id.back_button, "field 'mBack_button'", ImageView.class);
  }

  /**
   * Called by the owner once the views are no longer to be used through this binding. It does not
   * touch the view hierarchy or any listener.
   */
  @Override
  public void unbind() {
    // The null check makes repeated calls fail loudly. The first call sees the stored activity and
    // clears it. A second call finds null and throws "Bindings already cleared." Callers that may
    // reach unbind twice must track whether it has already run.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this object's own reference is cleared. The activity's mBall, mClicked_ball and
    // mBack_button fields keep pointing at their views, so those views stay reachable through the
    // activity for as long as it lives. Code that reads those fields after unbind still gets the
    // old views rather than null.
    activity = null;
  }
}
