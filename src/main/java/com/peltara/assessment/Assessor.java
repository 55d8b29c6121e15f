/*
 * Declares the single step that assesses a resource within a scan context.
 */
package com.peltara.assessment;

public interface Assessor
{
	public void assess(Resource resource, ScanContext context);
}
