/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderM {
  private EmptyHolderM(){}

  public EmptyHolderM(int i) {
    this();
  }
}
