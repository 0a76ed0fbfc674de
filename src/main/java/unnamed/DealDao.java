/*
 * DAO for Deal rows that runs single-row lookups through the injected SqlRunner.
 */
package unnamed;

import com.google.inject.Inject;

public final class DealDao extends BaseDao<Deal, Integer>
{

    @Inject
    protected DealDao(@DealBinding SqlRunner r)
    {
        super(r);
    }

	public final Deal getDealById(String dealid)
	{
		// Wraps the id in a DealQuery and hands it to the runner; the two false flags are passed
		// through unchanged.
		return runner.execute(new DealQuery(this, dealid), false, false);
	}
}
