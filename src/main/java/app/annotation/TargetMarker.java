/*
 * Memberless marker annotation for parameters, methods and fields; with no retention set it
 * defaults to class retention, so reflection cannot see it at run time.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface TargetMarker {
}
