// Stand-in for an obfuscated (minified) support-annotations @Nullable, as the code names it (android.support.annotation.F).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface F {
}
