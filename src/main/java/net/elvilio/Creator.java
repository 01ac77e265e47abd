package net.elvilio;

import app.broadcast.ActionConsumer;

import tf.TaskScope;

/**
 * Factory for ChannelProcessor instances built from a session pair, an action consumer and a task
 * scope.
 */
public interface Creator {
    ChannelProcessor create(SessionPair sessionPair, ActionConsumer actionConsumer, TaskScope scope);

    String getName();
}
