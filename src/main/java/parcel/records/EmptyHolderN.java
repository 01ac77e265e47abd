/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderN {
  private EmptyHolderN(){}

  public EmptyHolderN(int i) {
    this();
  }
}
