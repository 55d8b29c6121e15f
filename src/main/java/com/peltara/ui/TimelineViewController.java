/*
 * Abstract helper that puts one subclass-built view into a timeline fragment. show adds the view
 * only while it is hidden and isAvailable is true. hide removes it and drops the reference, so the
 * next show calls createView again.
 */
package com.peltara.ui;

import android.content.Context;
import android.view.View;

import com.peltara.timeline.TimelineEventListFragment;

/**
 * Shows or hides a view in the timeline.
 */
public abstract class TimelineViewController {

  private final TimelineEventListFragment fragment;

  /**
   * Guards against adding the view twice or removing a view that was never added.
   */
  private boolean visible = false;
  private View view = null;

  public TimelineViewController(TimelineEventListFragment fragment){
    this.fragment = fragment;
  }

  public abstract boolean isAvailable();

  public abstract View createView(Context context);

  /**
   * @return true if the view is visible, false otherwise.
   */
  public boolean show(Context context){
    // A repeated show returns true without adding the view again.
    if (visible){
      return true;
    }

    // When unavailable, nothing is added and the caller gets false.
    if (!isAvailable()){
      return false;
    }

    // The view is null on the first show and after every hide, so each new showing gets a freshly
    // created view.
    if (view == null){
      view = createView(context);
    }

    fragment.addTimelineView(view);

    visible = true;

    return true;
  }

  public void hide(){
    if (!visible){
      return;
    }

    fragment.removeTimelineView(view);
    view = null;

    visible = false;
  }

}
