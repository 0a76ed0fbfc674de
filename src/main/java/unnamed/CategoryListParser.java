/*
 * Parser for a category list, built with the expression naming the part of the JSON to read;
 * CategoryRequestFactoryImpl passes data.
 */
package unnamed;

import java.util.List;

/**
 * 类{@code CategoryListParser}
 */
final class CategoryListParser extends JsonBeanParser<List<Category>> {

    final CategoryRequestFactoryImpl owner;

    CategoryListParser(final CategoryRequestFactoryImpl owner, final String expression) {
        super(expression);
        this.owner = owner;
    }
}
