/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderB {
  private EmptyHolderB(){}

  public EmptyHolderB(int i) {
    this();
  }
}
