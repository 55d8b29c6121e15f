package com.peltara.core.report.store;

/**
 * Where a scan task keeps its reports.
 */
public class ReportStore {
}
