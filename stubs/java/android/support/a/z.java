// Stand-in for an obfuscated (minified) support-annotations @Nullable on a method result, as the code names it (android.support.a.z).
package android.support.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface z {
}
