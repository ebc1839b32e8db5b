/*
 * Runtime-retained annotation for types that carries an int array, empty by default, readable
 * through reflection.
 */
package com.yd.mgstarpro.ui.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GroupResId {
    int[] value() default {};

}
