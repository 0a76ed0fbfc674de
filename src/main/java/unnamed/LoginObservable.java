/*
 * Holds the login observers and calls each with the new logged-in state.
 */
package unnamed;

import com.sankuai.meituanhd.account.observer.LoginObserver;

import java.util.ArrayList;

public class LoginObservable {
    private ArrayList<LoginObserver> observers = new ArrayList<LoginObserver>();

    public final void notifyObservers(boolean loggedIn) {
        // Holds the list's lock while notifying, so notifications run one at a time and changes to
        // the list that lock on it wait until they finish.
        synchronized (this.observers) {
            for (LoginObserver observer : observers) {
                observer.onLoginChanged(loggedIn);
            }
        }
    }
}
