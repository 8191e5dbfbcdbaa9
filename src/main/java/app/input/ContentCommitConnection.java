/*
 * Wraps an InputConnection so that content committed by an IME is offered to a listener first, and
 * the wrapped connection handles it only when the listener declines.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentCommitConnection extends InputConnectionWrapper {
    public final ContentCommitListener receiver;

    public ContentCommitConnection(
            InputConnection target, boolean mutable, ContentCommitListener inputReceiver) {
        super(target, mutable);
        this.receiver = inputReceiver;
    }

    @Override
    public boolean commitContent(
            InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // From API 25 on, a non-null InputContentInfo is wrapped in CommitContentInfo; below that,
        // or for null input, the listener gets null together with the original flags and opts. A
        // true result ends the call, and false lets the wrapped connection try.
        boolean supported = ((ActionHandler) receiver).insertContent(
                inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                        ? new CommitContentInfo(
                        new CommitContentInfo.CommitContentInfoHolder(inputContentInfo))
                        : null,
                flags,
                opts
        );
        if (supported) return true;
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
