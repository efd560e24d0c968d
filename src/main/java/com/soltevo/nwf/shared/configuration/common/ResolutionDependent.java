package com.soltevo.nwf.shared.configuration.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link Configuration} class whose configurations depend on the screen resolution, so they are saved
 * apart from the others.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResolutionDependent {
}
