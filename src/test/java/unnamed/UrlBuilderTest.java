/*
 * Checks that appendParams joins name-value pairs after ? or & depending on whether a query
 * exists, writes a null value as empty, and leaves values such as %20 unencoded.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UrlBuilderTest {

    @Test
    public void appendsPairsAsGivenAfterTheRightSeparator() {
        assertEquals("http://h.example/p?a=1&b=",
                UrlBuilder.appendParams("http://h.example/p", new String[] {"a", "1", "b", null}));
        assertEquals("http://h.example/p?x=y&c=%20",
                UrlBuilder.appendParams("http://h.example/p?x=y", new String[] {"c", "%20"}));
    }
}
