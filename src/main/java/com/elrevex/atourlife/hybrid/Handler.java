/*
 * Runtime class annotation giving one scheme and one or more authorities. HybridFactory registers
 * each annotated method once per authority.
 */
package com.elrevex.atourlife.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Handler {

    String scheme();

    String[] authority();

}
