/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderE {
  private EmptyHolderE(){}

  public EmptyHolderE(int i) {
    this();
  }
}
