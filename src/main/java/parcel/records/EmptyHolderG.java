/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderG {
  private EmptyHolderG(){}

  public EmptyHolderG(int i) {
    this();
  }
}
