/*
 * Updates the feedback form while the user types. Each text change reads the owner's consumer,
 * casts it to the feedback response consumer, and writes a length counter, a counter color and the
 * submit flag into that consumer's view model. Only onTextChanged does any work; the other two
 * callbacks are empty.
 */
package app.feedback.text;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableInt;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import command.BindingCommand;
import app.ui.observers.FeedbackResponseConsumer;

public class FeedbackTextWatcher implements TextWatcher {
    public final BindingCommand owner;

    public FeedbackTextWatcher(BindingCommand owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null owner or a null consumer leaves the view model untouched.
        if (owner != null) {
            String content = s.toString();
            FeedbackResponseConsumer consumer = (FeedbackResponseConsumer) owner.consumer;
            if (consumer != null) {
                FeedbackViewModel viewModel = consumer.viewModel;
                // The counter is the length over a fixed limit of 500, so 12 characters show
                // "12/500".
                viewModel.wordCount.set(content.length() + "/500");
                ObservableInt observableInt = viewModel.textColor;
                // The first color is used only above 500 characters, so exactly 500 still takes
                // the second color.
                int color = com.blankj.utilcode.util.ColorUtils.getColor((content.length() > 500) ? R.color.colorFF4D4D : R.color.colorB5B5B5);
                if (color != observableInt.get()) {
                    observableInt.set(color);
                }
                // Submit is enabled only for 1 to 500 characters; an empty box or 501 characters
                // disables it.
                viewModel.submitEnabled.set(content.length() <= 500 && content.length() > 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
