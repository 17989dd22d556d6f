/*
 * State changes use a copy-and-replace cycle. getState returns a StateBuilder seeded with the
 * current flag, the caller edits it and builds a new State, and setState swaps that in.
 * holdPlayback is called only when the flag actually flips. Playback starts by looking the channel
 * up in the store by its id.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.AppServices;

// The playback of the activity: startPlayback starts a channel live or from a time in its archive; while the
// state is active (a message covers the video) the player is held, and it plays on when the state is set inactive
class PlaybackContext {
    final ChannelsActivity activity;
    /**
     * Never null. It starts inactive, so playback is not held at first.
     */
    private State state;

    PlaybackContext(ChannelsActivity activity) {
        this.activity = activity;
        this.state = new State(false);
    }

    void startPlayback(int channelId, long time, boolean archive, String code) {
        this.activity.playChannel(AppServices.getInstance().getStore().findChannel(channelId), channelId, time, archive, code);
    }

    StateBuilder getState() {
        return new StateBuilder(this.state.active);
    }

    void setState(State newState) {
        boolean wasActive = this.state.active;
        this.state = newState;
        // For example, going from false to true calls holdPlayback(true), and setting true again
        // calls nothing.
        if (newState.active != wasActive) {
            this.activity.holdPlayback(newState.active);
        }
    }

    /**
     * Immutable, so any change needs a new State built by a StateBuilder.
     */
    static class State {
        final boolean active;

        State(boolean active) {
            this.active = active;
        }
    }

    static class StateBuilder {
        private boolean active;

        StateBuilder(boolean active) {
            this.active = active;
        }

        StateBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        State build() {
            return new State(this.active);
        }
    }
}
