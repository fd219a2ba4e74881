// Stand-in for an obfuscated (minified) support-annotations @NonNull on a parameter, as the code names it
// (android.support.annotation.E).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface E {
}
