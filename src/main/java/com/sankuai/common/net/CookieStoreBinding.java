/*
 * Guice binding annotation that NetModule uses to select the SharedPreferences named
 * "cookieStore", which hold cookies, apart from other SharedPreferences bindings.
 */
package com.sankuai.common.net;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@BindingAnnotation
public @interface CookieStoreBinding
{
}
