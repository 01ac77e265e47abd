/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderF {
  private EmptyHolderF(){}

  public EmptyHolderF(int i) {
    this();
  }
}
