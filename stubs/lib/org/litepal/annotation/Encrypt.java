/*
 * Stand-in for LitePal's @Encrypt (org.litepal.annotation), which no registry serves. The
 * DataSupport stand-in stores such a field like any other text column (no encryption).
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Encrypt {

    String algorithm();
}
