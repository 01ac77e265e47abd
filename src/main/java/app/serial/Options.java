/*
 * A plain mutable holder of a label and five boolean flags, with no behaviour of its own.
 */
package app.serial;

public final class Options {
    public String label;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
}
