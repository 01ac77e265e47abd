package app.reflect;

import functions.ComposableAction;

/**
 * Getter callable that can be invoked with no arguments.
 */
public interface GetterLike extends MemberLike, ComposableAction {
}
