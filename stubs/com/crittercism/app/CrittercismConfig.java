// Stand-in for the Crittercism crash-reporting SDK's CrittercismConfig (agent settings given
// at initialization).
package com.crittercism.app;

public class CrittercismConfig {
}
