package unnamed;

/**
 * Told what was done to a consignee row ("edit" or "delete").
 */
public interface ConsigneeActionListener {
    void onAction(String action);
}
