/*
 * Runtime-retained type annotation holding int values; adapters here tag themselves with the
 * layout they inflate.
 */
package com.yd.mgstarpro.ui.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResId {
    int[] value() default {};

}
