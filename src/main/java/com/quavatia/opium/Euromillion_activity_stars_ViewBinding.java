/*
 * Connects the star activity's view fields to its inflated layout for the Butterknife library. The
 * constructor finds each of the 25 views by id, checks that it is an ImageView and assigns it
 * straight into the target's fields, and unbind undoes this. ButterKnife.bind(this) in onCreate
 * locates this class by its name and calls the constructor, so the class name must stay the
 * target's name followed by _ViewBinding.
 */
package com.quavatia.opium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Euromillion_activity_stars_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind relies on null to detect a second call.
   */
  private Euromillion_activity_stars target;

  public Euromillion_activity_stars_ViewBinding(Euromillion_activity_stars a_Euromillion_activity_starsTarget, View a_viewSource) {
    this.target = a_Euromillion_activity_starsTarget;

    // Utils.findRequiredViewAsType fails with an exception if the id is missing or the view is not
    // an ImageView, and the quoted field name is the label used in that error message. A layout
    // change that drops or retypes one of these ids therefore breaks onCreate at bind time.
    a_Euromillion_activity_starsTarget.mStar_1 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_1, "field 'mStar_1'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_2 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_2, "field 'mStar_2'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_3 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_3, "field 'mStar_3'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_4 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_4, "field 'mStar_4'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_5 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_5, "field 'mStar_5'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_6 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_6, "field 'mStar_6'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_7 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_7, "field 'mStar_7'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_8 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_8, "field 'mStar_8'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_9 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_9, "field 'mStar_9'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_10 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_10, "field 'mStar_10'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_11 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_11, "field 'mStar_11'", ImageView.class);
    a_Euromillion_activity_starsTarget.mStar_12 = Utils.findRequiredViewAsType(a_viewSource, R.id.star_12, "field 'mStar_12'", ImageView.class);
    // The selected-star views use ids spelled cliqued_star_N while the fields are named
    // mClicked_star_N. Each pair must match both the layout and the field declarations.
    a_Euromillion_activity_starsTarget.mClicked_star_1 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_1, "field 'mClicked_star_1'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_2 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_2, "field 'mClicked_star_2'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_3 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_3, "field 'mClicked_star_3'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_4 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_4, "field 'mClicked_star_4'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_5 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_5, "field 'mClicked_star_5'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_6 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_6, "field 'mClicked_star_6'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_7 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_7, "field 'mClicked_star_7'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_8 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_8, "field 'mClicked_star_8'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_9 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_9, "field 'mClicked_star_9'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_10 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_10, "field 'mClicked_star_10'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_11 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_11, "field 'mClicked_star_11'", ImageView.class);
    a_Euromillion_activity_starsTarget.mClicked_star_12 = Utils.findRequiredViewAsType(a_viewSource, R.id.cliqued_star_12, "field 'mClicked_star_12'", ImageView.class);
    a_Euromillion_activity_starsTarget.mBack_button = Utils.findRequiredViewAsType(a_viewSource, R.id.back_button, "field 'mBack_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second unbind throws
    // IllegalStateException instead of nulling the fields again.
    Euromillion_activity_stars a_Euromillion_activity_starsTarget = this.target;
    if (a_Euromillion_activity_starsTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that touches them
    // after this point, such as a late click handler calling toggleStar, would hit a
    // NullPointerException.
    a_Euromillion_activity_starsTarget.mStar_1 = null;
    a_Euromillion_activity_starsTarget.mStar_2 = null;
    a_Euromillion_activity_starsTarget.mStar_3 = null;
    a_Euromillion_activity_starsTarget.mStar_4 = null;
    a_Euromillion_activity_starsTarget.mStar_5 = null;
    a_Euromillion_activity_starsTarget.mStar_6 = null;
    a_Euromillion_activity_starsTarget.mStar_7 = null;
    a_Euromillion_activity_starsTarget.mStar_8 = null;
    a_Euromillion_activity_starsTarget.mStar_9 = null;
    a_Euromillion_activity_starsTarget.mStar_10 = null;
    a_Euromillion_activity_starsTarget.mStar_11 = null;
    a_Euromillion_activity_starsTarget.mStar_12 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_1 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_2 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_3 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_4 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_5 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_6 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_7 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_8 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_9 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_10 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_11 = null;
    a_Euromillion_activity_starsTarget.mClicked_star_12 = null;
    a_Euromillion_activity_starsTarget.mBack_button = null;
  }
}
