package com.peltara.app.provider;

/**
 * The application's split testing provider. No caller reads an assignment from the environment
 * yet, so it holds none.
 */
public class SplitTestingProviderImpl implements SplitTestingProvider
{
}
