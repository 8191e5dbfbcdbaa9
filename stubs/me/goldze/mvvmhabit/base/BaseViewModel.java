// Stand-in for MVVMHabit's BaseViewModel (not served): an AndroidViewModel that holds a model
// (repository), collects the Rx subscriptions of its requests (it is the Consumer<Disposable>
// given to doOnSubscribe) and asks the screen that shows it to start activities or finish.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements Consumer<Disposable> {

    /**
     * What a view model asks of the activity or fragment that shows it.
     */
    interface UiHost {
        void startActivity(Class<?> clz, Bundle bundle);

        void finish();
    }

    public M model;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private UiHost host;

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    /**
     * Keeps the subscription so it is disposed when this view model is cleared.
     */
    @Override
    public void accept(Disposable disposable) {
        disposables.add(disposable);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * Starts clz from the screen showing this view model, with bundle (may be null) as extras.
     * Does nothing while no screen shows it.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // This stub calls the attached screen directly, unlike MVVMHabit's BaseViewModel, which
        // posts a start event through its UIChangeLiveData that BaseActivity or BaseFragment
        // observes.
        if (host != null) {
            host.startActivity(clz, bundle);
        }
    }

    /**
     * Finishes the activity showing this view model. Does nothing while no screen shows it.
     */
    public void finish() {
        if (host != null) {
            host.finish();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    void attach(UiHost host) {
        this.host = host;
    }

    void detach(UiHost host) {
        if (this.host == host) {
            this.host = null;
        }
    }

    /**
     * The view model class named as the second type argument where owner's class hierarchy
     * extends base (BaseActivity or BaseFragment), or BaseViewModel when it is not named.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> typeArgument(Class<?> owner, Class<?> base) {
        Class<?> cls = owner;
        while (cls != null && cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    return (Class<? extends BaseViewModel>) args[1];
                }
            }
        }
        return BaseViewModel.class;
    }
}
