// Stand-in for an obfuscated (minified) JSR-305 @Nullable annotation, javax.annotation.Nullable, as the code names it.
package javax.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface h {
}
