package com.peltara.assessment;

import com.peltara.assessment.file.Scanner;

/**
 * The context also receives listener and evaluator events, so it can forward them to what is
 * registered with it.
 */
public interface ScanContext extends ScanListener, Evaluator
{
  /**
   * Get the related {@link AssessmentSet} that is related to
   * the {@link Resource}.
   *
   * @param resource
   * @return
   */
  AssessmentSet getResourceHandler (Resource resource);

  /**
   * CompositeProcessor synchronizes on this object while running each processor.
   */
  Object getContext ();

  void setResolver (Resolver resolver);

  /**
   * Adds a resolver whose Assessor runs besides the others for every resource, before those
   * added earlier.
   */
  void addResolver (Resolver resolver);

  java.util.List getResolvers ();

  void setResolverMap (ProcessorLookup map);

  @Override
  void evaluate (Resource res, TypeMatcher t);

  void addEvaluator (Evaluator evaluator);

  ProcessorLookup getResolverMap ();

  void removeEvaluator (Evaluator notifier);

  Resolver getResolver ();

  StageFactory getStage ();

  Scanner getScanner ();

  void reset ();

  MetadataExtractor getExtractor ();
}
