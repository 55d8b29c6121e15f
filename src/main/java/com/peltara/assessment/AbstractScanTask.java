/*
 * Extends ProcessorChain with the state one scan task carries: report objects, pattern tables for
 * location and environment, a signer list, MIME types, child entries and a timeout. Subclasses
 * build their visitor, processor and assessor from a ComponentProvider through the three init
 * methods, and run their stages on a resource in scan. The report sink, report store and report
 * have getters only, so subclasses assign those fields themselves. The asset-event hooks do
 * nothing here.
 */
package com.peltara.assessment;

import com.peltara.components.provider.ComponentProvider;
import com.peltara.scan.heuristic.FixedSignatureHeuristic;
import com.peltara.scan.heuristic.SignatureMatcher;
import com.peltara.core.report.store.ReportStore;
import com.peltara.matcher.PatternTable;
import com.peltara.model.asset.AssetEvent;
import com.peltara.scan.tasks.impl.ScanAssessor;
import com.peltara.scan.tasks.impl.ScanProcessor;
import com.peltara.scan.tasks.impl.ScanVisitor;
import com.peltara.security.signing.SignerList;

import java.util.ArrayList;

import org.apache.tika.mime.MimeTypes;

/**
 * Processor chain that also holds the state of a scan task.
 *
 */
public abstract class AbstractScanTask extends ProcessorChain
{
  public FixedSignatureHeuristic getReportSink ()
  {
    return reportSink;
  }

  public ReportStore getReportStore ()
  {
    return reportStore;
  }

  public SignatureMatcher getReport ()
  {
    return report;
  }

  public void setLocation (PatternTable location)
  {
    this.location = location;
  }

  public PatternTable getLocation ()
  {
    return location;
  }

  public void setTrustedSigners (SignerList signers)
  {
    this.signers = signers;
  }

  public void setEnvironment (PatternTable environment)
  {
    this.environment = environment;
  }

  public PatternTable getEnvironment ()
  {
    return environment;
  }

  /**
   * Returns the live list rather than a copy.
   */
  public ArrayList getChildren ()
  {
    return children;
  }

  public void setCharset (MimeTypes charset)
  {
    this.charset = charset;
  }

  public MimeTypes getCharset ()
  {
    return this.charset;
  }

  /**
   * Stores the value in this class's own field, so the timeout kept privately by ProcessorChain
   * stays at 0 for a task.
   */
  @Override
  public void setTimeout (long timestamp)
  {
    this.timestamp = timestamp;
  }

  @Override
  public long getTimeout ()
  {
    return this.timestamp;
  }

  /**
   * Empty hook, like finish and update; subclasses override the ones they need.
   */
  public void start (AssetEvent event)
  {
  }

  public void finish (AssetEvent event)
  {
  }

  public void update (AssetEvent event)
  {
  }

  public abstract void initVisitor (ComponentProvider provider);

  public abstract void initProcessor (ComponentProvider provider);

  public abstract void initAssessor (ComponentProvider provider);

  /**
   * Runs the task's stages on a resource.
   */
  public abstract void scan (Resource resource, ScanContext context) throws ScanException;


  protected ScanVisitor visitor;
  protected ScanProcessor processor;
  protected ScanAssessor assessor;
  protected FixedSignatureHeuristic reportSink;
  protected ReportStore reportStore;
  protected SignatureMatcher report;
  protected PatternTable location;
  protected PatternTable environment;
  /**
   * Set through setTrustedSigners; there is no getter, so only subclasses read it.
   */
  protected SignerList signers;
  protected MimeTypes charset;
  protected long timestamp = 0l;
  protected ArrayList children = new ArrayList ();
}
