/*
 * Stateless class whose public constructor ignores its int argument.
 */
package parcel.records;

public final class EmptyHolderJ {
  private EmptyHolderJ(){}

  public EmptyHolderJ(int i) {
    this();
  }
}
