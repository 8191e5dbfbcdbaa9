// Stand-in for MVVMHabit's BindingConsumer (not served): the one-argument action a
// BindingCommand runs on execute(T).
package command;

public interface BindingConsumer<T> {
    void call(T t);
}
