/*
 * Marks an entity field with options that EntityHelper turns into PRIMARY KEY, NOT NULL and
 * DEFAULT column clauses.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	public boolean primaryKey() default false;

	public boolean nullable() default true;

	public String defaultValue() default "";

}
