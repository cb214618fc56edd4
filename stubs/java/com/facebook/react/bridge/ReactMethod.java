// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a native module method that JS may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
