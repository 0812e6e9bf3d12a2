/*
 * Runtime-retained annotation for method parameters that names a parser class; KSRetrofit's proxy
 * reads only @Field.
 */
package com.prirovio.android.expert.retrofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PARSER {
    Class paserClass();
}
