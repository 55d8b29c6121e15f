/*
 * Processes a resource only if it is an EndpointItem, passing the item's wrapped stream to an
 * EntropyStreamAnalyzer built from the given pattern table. An IOException from the scan becomes a
 * ScanException, and the item is closed whether the scan succeeds or fails.
 */
package com.peltara.assessment;

import java.io.IOException;

import com.peltara.scan.heuristic.EntropyStreamAnalyzer;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.core.endpoint.StreamWrapper;
import com.peltara.matcher.PatternTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans a file object using a scanner.
 *
 */
public class ScanProcessor implements Processor
{
  /**
   * Constructor takes a pattern table to match.
   *
   * @param patterns
   */
  public ScanProcessor (PatternTable patterns)
  {
    this.scanner = new EntropyStreamAnalyzer (patterns);
  }


  @Override
  public void process (Resource resource, ScanContext context) throws ScanException
  {
    if (! (resource instanceof EndpointItem))
    {
      // Rejected before the try block, so a resource of another type is not closed here.
      throw new ScanException ("Not valid for type " +
                               resource.getClass ().getName ());
    }

    EndpointItem item = (EndpointItem) resource;

    try
    {
      // Keeps the IOException handler below legal.
      if (false)
        throw (IOException) null;

      scan (item.getWrappedStream (), context);
    }
    catch (IOException ex)
    {
      throw new ScanException (ex);
    }
    finally
    {
      // Runs on success and on failure, so the item is closed before any ScanException reaches the
      // caller.
      if (item != null)
        item.close ();
    }
  }

  private void scan (StreamWrapper wrapper, ScanContext context)
  {
    scanner.visit (wrapper, context);
  }

  private EntropyStreamAnalyzer scanner;

  private static final Logger LOG = LoggerFactory.getLogger (ScanProcessor.class);
}
