/*
 * Holds a line and a column, plus a kind that picks the text form; the constructor takes line,
 * column, then kind.
 */
package app.json;

public final class SourceLocation {
    public final int kind;
    public final int line;
    public final int column;

    public SourceLocation(int line, int column, int kind) {
        this.kind = kind;
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return new StringBuilder("Location(line = ").append(this.line).append(", column = ").append(this.column).append(')').toString();
            default:
                return super.toString();
        }
    }
}
