/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderC {
  private EmptyHolderC(){}

  public EmptyHolderC(int i) {
    this();
  }
}
