/*
 * Holds the shared configuration of one scan and relays its events. The setters store the lock
 * object, resolvers, processor lookup, stage factory, scanner and metadata extractor, which
 * processors read back through ScanContext. Each ScanListener callback is passed on, in
 * registration order, to every listener added with addListener. evaluate first files a TypeMatcher
 * in the resource's AssessmentSet and then hands it to each registered Evaluator. The per-resource
 * sets stay in a ResourceMap until reset clears them; listeners, evaluators and resolvers survive
 * a reset.
 */
package com.peltara.assessment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.peltara.assessment.file.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractScanContext contains basic fields for a scan context and
 * most of the bound listeners.
 *
 */
public abstract class AbstractScanContext implements ScanContext
{
  /**
   * Sets the context object that processors synchronize on.
   *
   * @param context
   */
  public void setContext (Object context)
  {
    // CompositeProcessor synchronizes on this object for every processor it runs, so it must be
    // non-null before processing; a null lock makes that synchronized block throw
    // NullPointerException.
    this.context = context;
  }

  @Override
  public Object getContext ()
  {
    return this.context;
  }

  @Override
  public void setResolverMap (ProcessorLookup map)
  {
    this.resolverMap = map;
  }

  @Override
  public ProcessorLookup getResolverMap ()
  {
    return this.resolverMap;
  }

  @Override
  public void setResolver (Resolver resolver)
  {
    this.resolver = resolver;
  }

  @Override
  public Resolver getResolver ()
  {
    return this.resolver;
  }

  /**
   * The resolver added last comes first, so an assessor added for one scan sees each resource
   * before those the context was built with.
   */
  @Override
  public void addResolver (Resolver resolver)
  {
    this.resolvers.add (0, resolver);
  }

  @Override
  public java.util.List getResolvers ()
  {
    // Returns the live list, not a copy, so a caller's changes reach this context; being
    // copy-on-write, an iteration over it sees a fixed snapshot even while addResolver runs.
    return this.resolvers;
  }

  public void setStage (StageFactory factory)
  {
    this.stage = factory;
  }

  @Override
  public StageFactory getStage ()
  {
    return this.stage;
  }

  public void setScanner (Scanner scanner)
  {
    this.scanner = scanner;
  }

  @Override
  public Scanner getScanner ()
  {
    return this.scanner;
  }

  public void addListener (ScanListener listener)
  {
    this.listeners.add (listener);
  }

  @Override
  public void evaluate (Resource r, TypeMatcher t)
  {
    // The matcher is filed before the evaluators run, so an evaluator that calls
    // getResourceHandler for the same resource already finds it there; a missing set is created on
    // the way.
    resourceMap.getOrCreate (r).add (t);

    Evaluator e;

    // Evaluators are called in the order they were added; because the list is copy-on-write, an
    // evaluator added or removed during this loop does not change the current pass.
    for (Iterator i = this.resourceListeners.iterator(); i.hasNext();)
    {
      e = (Evaluator) i.next();

      e.evaluate (r, t);
    }
  }

  /**
   * Resource that is completely done.
   */
  @Override
  public void resourceFinished (Resource resource, ScanContext ctx)
  {
    // Iterates a snapshot of the listener list, so a listener may register others from inside a
    // callback without a ConcurrentModificationException; the new ones hear only later events. The
    // other forwarding methods below work the same way.
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).resourceFinished (resource, ctx);
    }
  }

  @Override
  public void scanFinished (ScanContext ctx)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).scanFinished (ctx);
    }
  }

  @Override
  public void stageProgress (Stage stage,
                             ScanContext ctx,
                             Resource resource,
                             int index,
                             int total)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).stageProgress (stage,
                                                ctx,
                                                resource,
                                                index,
                                                total);
    }
  }

  @Override
  public void scanStarted (ScanContext ctx)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).scanStarted (ctx);
    }
  }

  /**
   * Resource whose scan has started.
   */
  @Override
  public void resourceStarted (Resource resource, ScanContext ctx)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).resourceStarted (resource, ctx);
    }
  }

  @Override
  public void stageStarted (Stage stage, Resource resource, ScanContext ctx)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).stageStarted (stage, resource, ctx);
    }
  }

  @Override
  public void stageFinished (Stage stage, Resource resource, ScanContext ctx)
  {
    for (Iterator i = listeners.iterator (); i.hasNext ();)
    {
      ((ScanListener) i.next ()).stageFinished (stage, resource, ctx);
    }
  }

  @Override
  public void reset ()
  {
    // Only the per-resource assessment sets are dropped; listeners, evaluators, resolvers and the
    // configured objects remain.
    this.resourceMap.clear ();
  }

  @Override
  public void addEvaluator (Evaluator e)
  {
    this.resourceListeners.add (e);
  }

  @Override
  public void removeEvaluator (Evaluator e)
  {
    this.resourceListeners.remove (e);
  }

  @Override
  public AssessmentSet getResourceHandler (Resource resource)
  {
    // Never returns null: an unknown resource gets a new empty set that is stored in the map, so
    // later evaluate calls add to that same set.
    return this.resourceMap.getOrCreate (resource);
  }

  @Override
  public MetadataExtractor getExtractor ()
  {
    return this.extractor;
  }

  public void setExtractor (MetadataExtractor extractor)
  {
    this.extractor = extractor;
  }

  private ProcessorLookup resolverMap;
  private Resolver resolver;
  private StageFactory stage;
  private Scanner scanner;
  private Object context;
  private MetadataExtractor extractor;

  /**
   * ScanListener instances notified of scan, resource and stage events, in the order they were
   * added.
   */
  private final CopyOnWriteArrayList listeners =
    new CopyOnWriteArrayList ();

  /**
   * Evaluator instances that receive each resource and matcher pair passed to evaluate.
   */
  private final CopyOnWriteArrayList resourceListeners =
    new CopyOnWriteArrayList ();

  private final CopyOnWriteArrayList resolvers = new CopyOnWriteArrayList ();

  private final ResourceMap resourceMap = new ResourceMap ();

  private final HashMap attributes = new HashMap ();

  /**
   * Named after the runtime class, so a subclass logs under its own name.
   */
  protected final Logger logger = LoggerFactory.getLogger (this.getClass ().getName ());
}
