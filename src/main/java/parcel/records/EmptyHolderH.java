/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderH {
  private EmptyHolderH(){}

  public EmptyHolderH(int i) {
    this();
  }
}
