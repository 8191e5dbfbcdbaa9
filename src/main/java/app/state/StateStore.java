/*
 * Keeps the current UiState in one LiveData and copies events and failures into a single-event
 * stream, starting from INITIAL_STATE when the store is built.
 */
package app.state;

import androidx.lifecycle.v_2;

import event.SingleLiveEvent;

import uistate.UiStateHolder;
import uistate.UiStateHolder.UiState.UiStateEvent;
import uistate.UiStateHolder.UiState.UiStateValue;

public class StateStore implements UiStateHolder {
    public final v_2<UiState> stateLiveData = new v_2<>();
    public final SingleLiveEvent<UiStateEvent> eventLiveData = new SingleLiveEvent<>();

    public StateStore() {
        setState(UiStateHolder.INITIAL_STATE);
    }

    /**
     * Every state is passed to stateLiveData; a UiStateEvent is also set on eventLiveData, and a
     * UiStateValue sends its failure there.
     */
    public void setState(UiState state) {
        stateLiveData.j(state);
        if (state instanceof UiStateEvent) {
            eventLiveData.set((UiStateEvent) state);
        } else if (state instanceof UiStateValue) {
            eventLiveData.setFailure(((UiStateValue) state).failure);
        }
    }
}
