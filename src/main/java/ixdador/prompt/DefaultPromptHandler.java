/*
 * Concrete BaseHandler subclass that adds no members or behavior.
 */
package ixdador.prompt;

import base.BaseHandler;

public final class DefaultPromptHandler extends BaseHandler {
}
