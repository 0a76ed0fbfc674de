/*
 * Runs under Robolectric and checks the JSON layer: JsonParser binding text to beans and back, and
 * JsonMap and StringMapper reading values by key or index.
 */
package unnamed;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void bindsBeansByTheirAnnotationsAndTypeTokens() {
        List<Poi> pois = JsonParser.parseList("[{\"name\":\"A\",\"addr\":\"1 Main St\",\"distance\":5}]", Poi.class);
        assertEquals("1 Main St", pois.get(0).getAddress());
        // The input carries distance 5, yet the bean reads 0. After it is set to 3, the output
        // still has no distance key, so that field is skipped in both directions.
        assertEquals(0, pois.get(0).getDistance(), 0);
        pois.get(0).setDistance(3);
        assertFalse(JsonParser.toJson(pois.get(0)).contains("distance"));

        JsonMap node = JsonMap.parse("{\"data\":[{\"id\":1,\"name\":\"food\",\"list\":[{\"id\":2,\"name\":\"hotpot\"}]}]}");
        // The array under data is passed as a node, and each category's nested list key fills its
        // children.
        List<Category> categories = JsonParser.parseList(node.get("data"), new CategoryListType(null));
        assertEquals("hotpot", categories.get(0).getChilds().get(0).getName());
    }

    @Test
    public void readsEveryJsonTypeThroughTheMapGetters() {
        JsonMap map = JsonMap.parse("{\"a\":\"7\",\"b\":2.5,\"c\":{\"d\":[{\"e\":1}]},\"f\":null}");
        // The string value "7" still reads as the int 7.
        assertEquals(7, map.getInt("a"));
        assertEquals(2.5f, map.getFloat("b"), 0);
        JsonMap item = (JsonMap) map.getJsonMap("c").getList("d").toArray()[0];
        assertEquals(1, item.getInt("e"));
        // A nested object read as a string comes back as its compact JSON text, while a JSON null
        // reads as null.
        assertEquals("{\"d\":[{\"e\":1}]}", map.getString("c"));
        assertNull(map.getString("f"));
        assertEquals(1, StringMapper.parse("[{\"e\":1}]").getJsonMap(0).getInt("e"));
    }

    @Test(expected = JSONException.class)
    public void malformedTextIsAJsonException() {
        JsonMap.parse("{\"a\":");
    }
}
