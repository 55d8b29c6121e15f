package com.peltara.ui.v2;

/**
 * The colour of a module's state as the core service reports it. PREMIUM and DISABLED are shown
 * from the module's own settings, not from this colour.
 */
public enum StatusColor {
   GREEN,
   YELLOW,
   RED,
   PREMIUM,
   DISABLED
}
