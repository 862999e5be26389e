/*
 * Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), a service that is not
 * rebuilt here: only the members that the app uses.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks code that the analytics build step instrumented. Carries no behaviour. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
