/*
 * Ordered, mutable holder for MenuItem2 entries, backed by an ArrayList until setMenuItems swaps
 * in another list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemContainer
{
    private List<MenuItem2> menuItems;

    public MenuItemContainer()
    {
        menuItems = new ArrayList<>();
    }

    public final void addMenuItem(MenuItem2 menuitem)
    {
        menuItems.add(menuitem);
    }

    public final void addMenuItems(List<MenuItem2> list)
    {
        // Passing null makes ArrayList.addAll throw NullPointerException.
        menuItems.addAll(list);
    }

    public final MenuItem2 getMenuItem(int i)
    {
        return menuItems.get(i);
    }

    public final int getMenuItemCount()
    {
        return menuItems.size();
    }

    /**
     * Returns the live list, so changes a caller makes to it change the container.
     */
    public final List<MenuItem2> getMenuItems()
    {
        return menuItems;
    }

    /**
     * Later adds go to the given list, so it must accept add and addAll.
     */
    public final void setMenuItems(List<MenuItem2> list)
    {
        menuItems = list;
    }
}
