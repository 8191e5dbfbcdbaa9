// Stand-in for MVVMHabit's BaseFragment (not served): a data-binding fragment. onCreate runs
// initParam; onCreateView inflates initContentView through DataBindingUtil; onViewCreated takes
// the view model from initViewModel (or makes one of the class named as type argument VM),
// binds it to the variable initVariableId, and then runs initData and initViewObservable.
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel>
        extends Fragment implements BaseViewModel.UiHost {

    public V binding;
    public VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            viewModel = provideViewModel();
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view model reaches this fragment through attach. MVVMHabit's BaseFragment instead
        // observes the view model's UIChangeLiveData for start, finish and dialog events, and adds
        // the view model as a lifecycle observer.
        viewModel.attach(this);
        initData();
        initViewObservable();
    }

    /**
     * Keeps the view model in this fragment's ViewModelStore, so it is cleared (and its
     * subscriptions disposed) when the fragment is destroyed for good.
     */
    @SuppressWarnings("unchecked")
    private VM provideViewModel() {
        final VM created = initViewModel();
        if (created == null) {
            return (VM) new ViewModelProvider(this)
                    .get(BaseViewModel.typeArgument(getClass(), BaseFragment.class));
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
    public void onDestroyView() {
        super.onDestroyView();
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
     * The layout id of this fragment; it must be a data-binding layout.
     */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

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
        Intent intent = new Intent(requireContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Finishes the activity holding this fragment.
     */
    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
