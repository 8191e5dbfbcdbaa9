// Stand-in for MVVMHabit's BaseActivity (not served): a data-binding activity. onCreate runs
// initParam, inflates initContentView through DataBindingUtil, takes the view model from
// initViewModel (or makes one of the class named as type argument VM), binds it to the variable
// initVariableId, and then runs initData and initViewObservable.
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends AppCompatActivity implements BaseViewModel.UiHost {

    public V binding;
    public VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = provideViewModel();
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        // The view model reaches this activity through attach. MVVMHabit's BaseActivity instead
        // observes the view model's UIChangeLiveData for start, finish and dialog events, and adds
        // the view model as a lifecycle observer.
        viewModel.attach(this);
        initData();
        initViewObservable();
    }

    /**
     * Keeps the view model in this activity's ViewModelStore, so it is cleared (and its
     * subscriptions disposed) when the activity finishes.
     */
    @SuppressWarnings("unchecked")
    private VM provideViewModel() {
        final VM created = initViewModel();
        if (created == null) {
            return (VM) new ViewModelProvider(this)
                    .get(BaseViewModel.typeArgument(getClass(), BaseActivity.class));
        }
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) created;
            }
        };
        return (VM) new ViewModelProvider(this, factory).get(created.getClass());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detach(this);
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    public void initParam() {
    }

    /**
     * The layout id of this screen; it must be a data-binding layout.
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * The binding variable id (BR) that receives the view model.
     */
    public abstract int initVariableId();

    /**
     * The view model to use, or null to make one of the class named as type argument VM, which
     * then needs a public (Application) constructor.
     */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    @Override
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
