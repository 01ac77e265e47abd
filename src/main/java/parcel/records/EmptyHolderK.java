/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderK {
  private EmptyHolderK(){}

  public EmptyHolderK(int i) {
    this();
  }
}
