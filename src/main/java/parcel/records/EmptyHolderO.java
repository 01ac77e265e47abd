/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderO {
  private EmptyHolderO(){}

  public EmptyHolderO(int i) {
    this();
  }
}
