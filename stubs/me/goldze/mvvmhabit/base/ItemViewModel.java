// Stand-in for MVVMHabit's ItemViewModel (not served): the model of one list row, bound to the
// row's layout, with a reference to the view model of the screen that owns the list.
package me.goldze.mvvmhabit.base;

public class ItemViewModel<VM extends BaseViewModel> {

    public VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
