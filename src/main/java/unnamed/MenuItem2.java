/*
 * Plain value object for one menu line: content, price, specification, total, an int type and a
 * separator flag, all read and written through getters and setters.
 */
package unnamed;

public class MenuItem2
{
    private String content;
    private boolean isSep;
    private String price;
    private String specification;
    private String total;
    private int type;

    /**
     * Defaults are no separator, type -1 and empty strings, so the getters never return null
     * unless a setter stores one.
     */
    public MenuItem2()
    {
        isSep = false;
        type = -1;
        content = "";
        price = "";
        specification = "";
        total = "";
    }

    public String getContent()
    {
        return content;
    }

    public String getPrice()
    {
        return price;
    }

    public String getSpecification()
    {
        return specification;
    }

    public String getTotal()
    {
        return total;
    }

    public int getType()
    {
        return type;
    }

    public boolean isSep()
    {
        return isSep;
    }

    public void setContent(String s)
    {
        content = s;
    }

    public void setPrice(String s)
    {
        price = s;
    }

    public void setSep(boolean flag)
    {
        isSep = flag;
    }

    public void setSpecification(String s)
    {
        specification = s;
    }

    public void setTotal(String s)
    {
        total = s;
    }

    public void setType(int i)
    {
        type = i;
    }
}
