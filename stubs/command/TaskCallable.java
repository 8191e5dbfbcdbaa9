// Stand-in for MVVMHabit's BindingAction (not served): the no-argument action a BindingCommand
// runs on execute().
package command;

public interface TaskCallable {
    void call();
}
