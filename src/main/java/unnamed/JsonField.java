package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** JSON binding of a bean member for JsonParser: another key, or left out of output or input. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonField {
	public String name() default "";

	public boolean serialize() default true;

	public boolean deserialize() default true;
}
