/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderA {
  private EmptyHolderA(){}

  public EmptyHolderA(int i) {
    this();
  }
}
