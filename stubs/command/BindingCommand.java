// Stand-in for MVVMHabit's BindingCommand (not served): a command a layout binds to a view
// event; it runs either a TaskCallable (execute()) or a BindingConsumer (execute(T)).
package command;

public class BindingCommand<T> {

    private final TaskCallable action;
    public final BindingConsumer<T> consumer;

    public BindingCommand(TaskCallable action) {
        this.action = action;
        this.consumer = null;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.action = null;
        this.consumer = consumer;
    }

    /**
     * Runs the action, if this command was made with one.
     */
    public void execute() {
        if (action != null) {
            action.call();
        }
    }

    /**
     * Runs the consumer with parameter, if this command was made with one.
     */
    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
