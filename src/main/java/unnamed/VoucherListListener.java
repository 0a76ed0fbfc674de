package unnamed;

/**
 * Listens to a voucher list; ListFragment holds one but calls nothing on it.
 */
public interface VoucherListListener {
}
