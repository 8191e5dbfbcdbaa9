/*
 * Defers one of two static BaseLoadMoreModule calls to run(), and the constructor's argument order
 * chooses which. A (adapter, module) constructor sets kind 1 and calls b; a (module, adapter)
 * constructor sets kind 0 and calls c.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public final class LoadMoreRunnable implements Runnable {
    public final int kind;
    public final RecyclerView.o_2 adapter;
    public final BaseLoadMoreModule module;

    public LoadMoreRunnable(RecyclerView.o_2 adapter, BaseLoadMoreModule module) {
        this.kind = 1;
        this.adapter = adapter;
        this.module = module;
    }

    public LoadMoreRunnable(BaseLoadMoreModule module, RecyclerView.o_2 adapter) {
        this.kind = 0;
        this.module = module;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The default branch handles kind 0, and since only the two constructors set kind, no
        // other value reaches it.
        switch (kind) {
            default:
                BaseLoadMoreModule.c(module, adapter);
                break;
            case 1:
                BaseLoadMoreModule.b(adapter, module);
                break;
        }
    }
}
