/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderD {
  private EmptyHolderD(){}

  public EmptyHolderD(int i) {
    this();
  }
}
