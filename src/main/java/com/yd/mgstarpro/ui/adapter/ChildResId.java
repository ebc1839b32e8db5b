/*
 * Runtime-retained class annotation listing child layout ids, indexed by child type, which
 * BaseExpandableListViewAdapter reads by reflection.
 */
package com.yd.mgstarpro.ui.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ChildResId {

    int[] value() default {};
}
