/*
 * Runs area queries through the injected AreaAccess and sends their results to one ResultCallback.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;

import java.util.List;

public class AreaLoader
{
  private ResultCallback<List<AreaItem>> callback;

  @Inject
  private AreaAccess mAreaAccess;

  public final void setCallback(ResultCallback<List<AreaItem>> callback)
  {
    this.callback = callback;
  }

  public final void queryAreas(Object[] params)
  {
    // Each call builds a new task and attaches the current callback, so setCallback must be called
    // first or null is attached.
    mAreaAccess.queryAreas(params).setCallback(callback).execute();
  }
}
