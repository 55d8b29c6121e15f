// Stands in for Otto's @Subscribe (com.squareup.otto.Subscribe, otto 1.3.8) under its obfuscated
// name: marks a public one-parameter method that b_2 calls with each posted event of that type.
package com.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l {
}
