package com.belrafen.base.library.http.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an API method: the response is the usual envelope ({error_code, error_info, content}); an
 * error_code other than "0" fails the call with an ApiException, and when the declared type is not
 * itself an envelope (has no error_code field) it is read from content.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SmartParse {
    boolean value() default true;
}
