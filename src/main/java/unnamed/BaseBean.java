/*
 * Works out at construction what T is bound to by walking from the runtime class up to BaseBean,
 * and stores that in type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** Type token: the subclass chain binds T, which JsonParser reads to build the result. */
public abstract class BaseBean<T> {
	final Type type;

	protected BaseBean() {
		Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
		Class<?> c = getClass();
		// Maps each superclass's type variables to the arguments the current class passes, first
		// resolving an argument that is itself an already mapped variable. With A<X> extends
		// BaseBean<X> and B extends A<String>: X maps to String, then T maps to String.
		while (c != BaseBean.class) {
			Type s = c.getGenericSuperclass();
			c = c.getSuperclass();
			if (s instanceof ParameterizedType) {
				Type[] args = ((ParameterizedType) s).getActualTypeArguments();
				TypeVariable<?>[] vars = c.getTypeParameters();
				for (int i = 0; i < args.length; i++) {
					bound.put(vars[i], bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
				}
			}
		}
		Type t = bound.get(BaseBean.class.getTypeParameters()[0]);
		// Falls back to Object when T was never bound to a concrete type.
		type = t == null || t instanceof TypeVariable ? Object.class : t;
	}
}
