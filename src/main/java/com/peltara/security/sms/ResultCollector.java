/*
 * Evaluator that appends every TypeMatcher it is handed to a list and ignores the resource, so a
 * scan's matches can be read afterwards.
 */
package com.peltara.security.sms;

import com.peltara.assessment.Evaluator;
import com.peltara.assessment.Resource;
import com.peltara.assessment.TypeMatcher;

import java.util.ArrayList;

public class ResultCollector implements Evaluator {
  private final ArrayList results;

  public ResultCollector() {
    this.results = new ArrayList();
  }

  @Override
  public void evaluate(Resource resource, TypeMatcher entry) {
    this.results.add(entry);
  }

  /**
   * Returns the list itself, so later evaluations show up in it and callers can change it.
   */
  public ArrayList getResults() {
    return this.results;
  }
}
