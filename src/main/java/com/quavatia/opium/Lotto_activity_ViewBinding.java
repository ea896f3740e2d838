/*
 * Binds views from a layout onto fields of a Lotto_activity instance by resource id, one
 * assignment per field. The constructor does all lookups at once, assigning 45 ball images, 44
 * clicked-ball images and one back button. unbind then drops the reference to the target and may
 * be called only once. The target's fields must be visible from this package because they are
 * assigned directly, not through setters.
 */
package com.quavatia.opium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can release the binding through the common
 * interface.
 */
public class Lotto_activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that bindings are
   * cleared.
   */
  private Lotto_activity target;

  /**
   * Source is the view hierarchy that holds every listed id, usually the activity's content view.
   * Each lookup fails with an exception if an id is absent or its view is not an ImageView.
   * Lookups then stop partway, leaving earlier fields set and later ones untouched.
   */
  public Lotto_activity_ViewBinding(Lotto_activity target, View source) {
    // The reference is stored before any lookup so unbind has something to clear even though the
    // assignments below touch the target directly.
    this.target = target;

    // The quoted text names the field and appears in the library's error message when the lookup
    // fails, so it must match the field it describes.
    target.mBall_1 = Utils.findRequiredViewAsType(source, R.id.ball_1, "field 'mBall_1'", ImageView.class);
    target.mBall_2 = Utils.findRequiredViewAsType(source, R.id.ball_2, "field 'mBall_2'", ImageView.class);
    target.mBall_3 = Utils.findRequiredViewAsType(source, R.id.ball_3, "field 'mBall_3'", ImageView.class);
    target.mBall_4 = Utils.findRequiredViewAsType(source, R.id.ball_4, "field 'mBall_4'", ImageView.class);
    target.mBall_5 = Utils.findRequiredViewAsType(source, R.id.ball_5, "field 'mBall_5'", ImageView.class);
    target.mBall_6 = Utils.findRequiredViewAsType(source, R.id.ball_6, "field 'mBall_6'", ImageView.class);
    target.mBall_7 = Utils.findRequiredViewAsType(source, R.id.ball_7, "field 'mBall_7'", ImageView.class);
    target.mBall_8 = Utils.findRequiredViewAsType(source, R.id.ball_8, "field 'mBall_8'", ImageView.class);
    target.mBall_9 = Utils.findRequiredViewAsType(source, R.id.ball_9, "field 'mBall_9'", ImageView.class);
    // Ball fields follow one pattern: id ball_N goes into mBall_N, with N running from 1 to 45
    // without gaps.
    target.mBall_10 = Utils.findRequiredViewAsType(source, R.id.ball_10, "field 'mBall_10'", ImageView.class);
    target.mBall_11 = Utils.findRequiredViewAsType(source, R.id.ball_11, "field 'mBall_11'", ImageView.class);
    target.mBall_12 = Utils.findRequiredViewAsType(source, R.id.ball_12, "field 'mBall_12'", ImageView.class);
    target.mBall_13 = Utils.findRequiredViewAsType(source, R.id.ball_13, "field 'mBall_13'", ImageView.class);
    target.mBall_14 = Utils.findRequiredViewAsType(source, R.id.ball_14, "field 'mBall_14'", ImageView.class);
    target.mBall_15 = Utils.findRequiredViewAsType(source, R.id.ball_15, "field 'mBall_15'", ImageView.class);
    target.mBall_16 = Utils.findRequiredViewAsType(source, R.id.ball_16, "field 'mBall_16'", ImageView.class);
    target.mBall_17 = Utils.findRequiredViewAsType(source, R.id.ball_17, "field 'mBall_17'", ImageView.class);
    target.mBall_18 = Utils.findRequiredViewAsType(source, R.id.ball_18, "field 'mBall_18'", ImageView.class);
    target.mBall_19 = Utils.findRequiredViewAsType(source, R.id.ball_19, "field 'mBall_19'", ImageView.class);
    // Each assignment is independent of the others, so their order only matters for which fields
    // are already set when a lookup throws.
    target.mBall_20 = Utils.findRequiredViewAsType(source, R.id.ball_20, "field 'mBall_20'", ImageView.class);
    target.mBall_21 = Utils.findRequiredViewAsType(source, R.id.ball_21, "field 'mBall_21'", ImageView.class);
    target.mBall_22 = Utils.findRequiredViewAsType(source, R.id.ball_22, "field 'mBall_22'", ImageView.class);
    target.mBall_23 = Utils.findRequiredViewAsType(source, R.id.ball_23, "field 'mBall_23'", ImageView.class);
    target.mBall_24 = Utils.findRequiredViewAsType(source, R.id.ball_24, "field 'mBall_24'", ImageView.class);
    target.mBall_25 = Utils.findRequiredViewAsType(source, R.id.ball_25, "field 'mBall_25'", ImageView.class);
    target.mBall_26 = Utils.findRequiredViewAsType(source, R.id.ball_26, "field 'mBall_26'", ImageView.class);
    target.mBall_27 = Utils.findRequiredViewAsType(source, R.id.ball_27, "field 'mBall_27'", ImageView.class);
    target.mBall_28 = Utils.findRequiredViewAsType(source, R.id.ball_28, "field 'mBall_28'", ImageView.class);
    target.mBall_29 = Utils.findRequiredViewAsType(source, R.id.ball_29, "field 'mBall_29'", ImageView.class);
    // Renaming a ball field in Lotto_activity or an id in the layout requires changing the
    // matching line here, because names and ids are spelled out literally.
    target.mBall_30 = Utils.findRequiredViewAsType(source, R.id.ball_30, "field 'mBall_30'", ImageView.class);
    target.mBall_31 = Utils.findRequiredViewAsType(source, R.id.ball_31, "field 'mBall_31'", ImageView.class);
    target.mBall_32 = Utils.findRequiredViewAsType(source, R.id.ball_32, "field 'mBall_32'", ImageView.class);
    target.mBall_33 = Utils.findRequiredViewAsType(source, R.id.ball_33, "field 'mBall_33'", ImageView.class);
    target.mBall_34 = Utils.findRequiredViewAsType(source, R.id.ball_34, "field 'mBall_34'", ImageView.class);
    target.mBall_35 = Utils.findRequiredViewAsType(source, R.id.ball_35, "field 'mBall_35'", ImageView.class);
    target.mBall_36 = Utils.findRequiredViewAsType(source, R.id.ball_36, "field 'mBall_36'", ImageView.class);
    target.mBall_37 = Utils.findRequiredViewAsType(source, R.id.ball_37, "field 'mBall_37'", ImageView.class);
    target.mBall_38 = Utils.findRequiredViewAsType(source, R.id.ball_38, "field 'mBall_38'", ImageView.class);
    target.mBall_39 = Utils.findRequiredViewAsType(source, R.id.ball_39, "field 'mBall_39'", ImageView.class);
    // The layout must contain all 45 ball ids; a layout variant that omits any of them makes the
    // whole binding fail at construction.
    target.mBall_40 = Utils.findRequiredViewAsType(source, R.id.ball_40, "field 'mBall_40'", ImageView.class);
    target.mBall_41 = Utils.findRequiredViewAsType(source, R.id.ball_41, "field 'mBall_41'", ImageView.class);
    target.mBall_42 = Utils.findRequiredViewAsType(source, R.id.ball_42, "field 'mBall_42'", ImageView.class);
    target.mBall_43 = Utils.findRequiredViewAsType(source, R.id.ball_43, "field 'mBall_43'", ImageView.class);
    target.mBall_44 = Utils.findRequiredViewAsType(source, R.id.ball_44, "field 'mBall_44'", ImageView.class);
    // Last of the ball fields; the clicked-ball fields that follow use different ids and fields.
    target.mBall_45 = Utils.findRequiredViewAsType(source, R.id.ball_45, "field 'mBall_45'", ImageView.class);
    // Clicked-ball fields start at index 2; ids named cliqued_ball_N go into fields named
    // mClicked_ball_N for N from 2 to 45, so 44 fields are bound in all.
    target.mClicked_ball_2 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_2, "field 'mClicked_ball_2'", ImageView.class);
    target.mClicked_ball_3 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_3, "field 'mClicked_ball_3'", ImageView.class);
    target.mClicked_ball_4 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_4, "field 'mClicked_ball_4'", ImageView.class);
    target.mClicked_ball_5 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_5, "field 'mClicked_ball_5'", ImageView.class);
    target.mClicked_ball_6 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_6, "field 'mClicked_ball_6'", ImageView.class);
    target.mClicked_ball_7 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_7, "field 'mClicked_ball_7'", ImageView.class);
    target.mClicked_ball_8 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_8, "field 'mClicked_ball_8'", ImageView.class);
    target.mClicked_ball_9 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_9, "field 'mClicked_ball_9'", ImageView.class);
    target.mClicked_ball_10 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_10, "field 'mClicked_ball_10'", ImageView.class);
    // As with the balls, each clicked-ball lookup is checked for both presence and ImageView type
    // before it is assigned.
    target.mClicked_ball_11 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_11, "field 'mClicked_ball_11'", ImageView.class);
    target.mClicked_ball_12 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_12, "field 'mClicked_ball_12'", ImageView.class);
    target.mClicked_ball_13 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_13, "field 'mClicked_ball_13'", ImageView.class);
    target.mClicked_ball_14 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_14, "field 'mClicked_ball_14'", ImageView.class);
    target.mClicked_ball_15 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_15, "field 'mClicked_ball_15'", ImageView.class);
    target.mClicked_ball_16 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_16, "field 'mClicked_ball_16'", ImageView.class);
    target.mClicked_ball_17 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_17, "field 'mClicked_ball_17'", ImageView.class);
    target.mClicked_ball_18 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_18, "field 'mClicked_ball_18'", ImageView.class);
    target.mClicked_ball_19 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_19, "field 'mClicked_ball_19'", ImageView.class);
    target.mClicked_ball_20 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_20, "field 'mClicked_ball_20'", ImageView.class);
    // The id spelling differs from the field spelling, so a search for one name will not find the
    // other.
    target.mClicked_ball_21 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_21, "field 'mClicked_ball_21'", ImageView.class);
    target.mClicked_ball_22 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_22, "field 'mClicked_ball_22'", ImageView.class);
    target.mClicked_ball_23 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_23, "field 'mClicked_ball_23'", ImageView.class);
    target.mClicked_ball_24 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_24, "field 'mClicked_ball_24'", ImageView.class);
    target.mClicked_ball_25 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_25, "field 'mClicked_ball_25'", ImageView.class);
    target.mClicked_ball_26 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_26, "field 'mClicked_ball_26'", ImageView.class);
    target.mClicked_ball_27 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_27, "field 'mClicked_ball_27'", ImageView.class);
    target.mClicked_ball_28 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_28, "field 'mClicked_ball_28'", ImageView.class);
    target.mClicked_ball_29 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_29, "field 'mClicked_ball_29'", ImageView.class);
    target.mClicked_ball_30 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_30, "field 'mClicked_ball_30'", ImageView.class);
    // Adding a new clicked-ball view needs both a field in Lotto_activity and a line here with the
    // matching id and description.
    target.mClicked_ball_31 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_31, "field 'mClicked_ball_31'", ImageView.class);
    target.mClicked_ball_32 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_32, "field 'mClicked_ball_32'", ImageView.class);
    target.mClicked_ball_33 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_33, "field 'mClicked_ball_33'", ImageView.class);
    target.mClicked_ball_34 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_34, "field 'mClicked_ball_34'", ImageView.class);
    target.mClicked_ball_35 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_35, "field 'mClicked_ball_35'", ImageView.class);
    target.mClicked_ball_36 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_36, "field 'mClicked_ball_36'", ImageView.class);
    target.mClicked_ball_37 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_37, "field 'mClicked_ball_37'", ImageView.class);
    target.mClicked_ball_38 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_38, "field 'mClicked_ball_38'", ImageView.class);
    target.mClicked_ball_39 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_39, "field 'mClicked_ball_39'", ImageView.class);
    target.mClicked_ball_40 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_40, "field 'mClicked_ball_40'", ImageView.class);
    target.mClicked_ball_41 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_41, "field 'mClicked_ball_41'", ImageView.class);
    target.mClicked_ball_42 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_42, "field 'mClicked_ball_42'", ImageView.class);
    target.mClicked_ball_43 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_43, "field 'mClicked_ball_43'", ImageView.class);
    target.mClicked_ball_44 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_44, "field 'mClicked_ball_44'", ImageView.class);
    // Last clicked-ball field; mClicked_ball_45 pairs with id cliqued_ball_45 like the rest.
    target.mClicked_ball_45 = Utils.findRequiredViewAsType(source, R.id.cliqued_ball_45, "field 'mClicked_ball_45'", ImageView.class);
    // The back button is bound as an ImageView like the others; its click handling is not set up
    // in this binding.
    target.mBack_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBack_button'", ImageView.class);
  }

  /**
   * Clears only this binding's reference; the view fields on the target keep the values assigned
   * in the constructor.
   */
  @Override
  public void unbind() {
    // A second call throws, so callers must make sure unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the reference to null marks the binding as cleared and lets a later call detect it.
    target = null;
  }
}
