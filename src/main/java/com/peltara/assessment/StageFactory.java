package com.peltara.assessment;

/**
 * Create stages for resources.
 *
 */
public interface StageFactory
{
  /**
   * Stage.run receives only the context, so per-resource state has to come from this call.
   */
  Stage createStage (Resource resource);
}
