package com.peltara.utils;

/**
 *         Contains the different possible match results.
 */
public enum MatchState {

  /**
   * Declaration order sets ordinal(), so reordering constants changes compareTo results.
   */
  START,

  MATCHING,

  NEEDS_INPUT,

  FINAL;
  
}
