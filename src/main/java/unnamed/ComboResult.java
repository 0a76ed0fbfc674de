/*
 * Pairs a ComboRequest with its response, keeping only the response's data member.
 */
package unnamed;

/**
 * 类{@code ComboResult}
 */
public final class ComboResult {

    final ComboRequest combo;

    JsonMap data;

    public ComboResult(final ComboRequest combo, final JsonMap data) {
        super();
        this.combo = combo;
        this.data = data.getJsonMap("data");
    }
}
