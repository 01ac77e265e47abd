/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderL {
  private EmptyHolderL(){}

  public EmptyHolderL(int i) {
    this();
  }
}
