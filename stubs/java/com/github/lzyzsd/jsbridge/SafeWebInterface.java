// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): marks a class or
// method that is exposed to page script through addJavascriptInterface.
package com.github.lzyzsd.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SafeWebInterface {
}
