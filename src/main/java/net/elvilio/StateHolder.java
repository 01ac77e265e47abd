package net.elvilio;

import java.util.ArrayList;

/**
 * Mutable holder: encoder and decoder start null, and items starts empty.
 */
public final class StateHolder {
    public Creator encoder;
    public RequestHandler decoder;
    public final ArrayList items = new ArrayList<>();
}
