package com.peltara.app.provider;

/**
 * Provides split testing (A/B test) assignments to the application.
 */
public interface SplitTestingProvider
{
}
