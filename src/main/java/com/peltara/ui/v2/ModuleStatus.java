package com.peltara.ui.v2;

/**
 * Declaration order fixes ordinal(). applyStatus gives each value its own icon.
 */
public enum ModuleStatus {

   /**
    * an enumeration to hold all of the possible states of a module button.
    */

   /**
    * The module is in a good state.
    */
   OK,

   /**
    * The module is in the free, non-premium state.
    */
   PREMIUM,

   /**
    * The module is in a slightly degraded/risky state.
    */
   YELLOW,

   /**
    * The module is showing a failure.
    */
   RED,

   /**
    * The module is currently running.
    */
   RUNNING,

   /**
    * The module is disabled.
    */
   DISABLED;
}
