/*
 * Guice provider that wraps an EntityHelper for the Deal class in a SqlRunner. Each get call
 * returns a new runner built from the application.
 */
package unnamed;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class DealDaoProvider
    implements Provider<SqlRunner>
{
    private final Application application;

    @Inject
    public DealDaoProvider(Application application1)
    {
        application = application1;
    }

    @Override
    public SqlRunner get()
    {
        return new SqlRunner(new EntityHelper<>(application, Deal.class));
    }
}
