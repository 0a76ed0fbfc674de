/*
 * Names an entity's table and database file and sets the schema version. Empty names fall back to
 * the class name. Raising the version makes EntityHelper drop the table and recreate it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

	public int version() default 1;

	public String tableName() default "";

	public String databaseName() default "";

}
