package com.peltara.assessment;

/**
 * Used to locate the {@link Processor} that is associated with a
 * {@link Resource}.
 *
 */
public interface ProcessorLookup
{
  /**
   * TypeProcessorMap returns null when the resource's exact class is unregistered.
   */
  Processor lookup (Resource resource);
}
