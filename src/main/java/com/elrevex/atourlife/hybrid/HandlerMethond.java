package com.elrevex.atourlife.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as the target for a path within its class's scheme and authority.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface HandlerMethond {

    // Appended directly after the authority, so it should begin with a slash, e.g. "/pay".
    String path();

}
