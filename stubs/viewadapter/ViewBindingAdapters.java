// Stand-in for MVVMHabit's view binding adapter (not served): what the layouts call to run a
// BindingCommand when a view is clicked.
package viewadapter;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import command.BindingCommand;
import io.reactivex.functions.Consumer;

public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /**
     * A click on view runs command.execute(). With isThrottleFirst, only the first click of
     * each second counts. A null command removes the click listener.
     */
    public static void setOnClickCommand(View view, final BindingCommand command, boolean isThrottleFirst) {
        if (command == null) {
            view.setOnClickListener(null);
            return;
        }
        if (isThrottleFirst) {
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            command.execute();
                        }
                    });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    command.execute();
                }
            });
        }
    }
}
