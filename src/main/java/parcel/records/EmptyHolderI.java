/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderI {
  private EmptyHolderI(){}

  public EmptyHolderI(int i) {
    this();
  }
}
