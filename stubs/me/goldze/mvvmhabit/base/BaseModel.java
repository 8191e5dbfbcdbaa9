// Stand-in for MVVMHabit's BaseModel (not served): the common supertype of the app's
// repositories (FeedbackRepository, VpnRepository), which BaseViewModel holds as its model.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public BaseModel() {
    }
}
