// Stand-in for MVVMHabit's RxSubscriptions (not served): an app-wide registry of long-lived
// subscriptions (event-bus listeners of screens), disposed when their screen removes them.
package bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class RxUtils {

    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    private RxUtils() {
    }

    public static void addSubscription(Disposable disposable) {
        if (disposable != null) {
            subscriptions.add(disposable);
        }
    }

    /**
     * Disposes disposable and drops it, if it was added; any other disposable is left as it is.
     */
    public static void removeSubscription(Disposable disposable) {
        if (disposable != null) {
            subscriptions.remove(disposable);
        }
    }
}
