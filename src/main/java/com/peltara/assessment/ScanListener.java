package com.peltara.assessment;

/**
 * ScanListener
 *
 */
public interface ScanListener
{
  /**
   * The scan has started.
   *
   * @param ctx
   */
  void scanStarted (ScanContext ctx);

  /**
   * Scan of a resource has started.
   *
   * @param resource
   * @param ctx
   */
  void resourceStarted (Resource resource, ScanContext ctx);

  /**
   * A stage has progressed.
   *
   * @param stage
   * @param ctx
   * @param resource
   * @param index
   * @param total
   */
  void stageProgress (Stage stage,
                      ScanContext ctx,
                      Resource resource,
                      int index,
                      int total);

  /**
   * A stage has started.
   *
   * @param stage
   * @param resource
   * @param ctx
   */
  void stageStarted (Stage stage, Resource resource, ScanContext ctx);

  /**
   * A stage has finished.
   *
   * @param stage
   * @param resource
   * @param ctx
   */
  void stageFinished (Stage stage, Resource resource, ScanContext ctx);

  /**
   * Scanning a resource has finished.
   *
   * @param resource
   * @param ctx
   */
  void resourceFinished (Resource resource, ScanContext ctx);

  /**
   * The scan has finished.
   */
  void scanFinished (ScanContext ctx);
}
