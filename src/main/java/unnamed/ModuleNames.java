/*
 * Holds a fixed array of three module names: order, pay and selectcity.
 */
package unnamed;

public final class ModuleNames {

	public static final String[] modules = new String[] { "order", "pay", "selectcity", };

}
