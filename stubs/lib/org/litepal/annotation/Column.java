/*
 * Stand-in for LitePal's @Column (org.litepal.annotation), which no registry serves: column options
 * of a DataSupport field, read by the DataSupport stand-in when it creates the table.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean nullable() default true;

    boolean unique() default false;

    /** The field is not stored. */
    boolean ignore() default false;
}
